/*
 * Dagger factory that builds FaceAlignmentChecks with its no-argument constructor, so each get()
 * or newInstance() call yields a new object.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import dagger.internal.Factory;

public final class FaceAlignmentChecks_Factory implements Factory<FaceAlignmentChecks> {
  @Override
  public FaceAlignmentChecks get() {
    return newInstance();
  }

  public static FaceAlignmentChecks_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaceAlignmentChecks newInstance() {
    return new FaceAlignmentChecks();
  }

  /**
   * The holder class makes the JVM create the single shared factory lazily, on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final FaceAlignmentChecks_Factory INSTANCE = new FaceAlignmentChecks_Factory();
  }
}
