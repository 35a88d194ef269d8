/*
 * Dagger factory that builds ToPreviewCoordinatesTransformer with its no-argument constructor, so
 * each get() or newInstance() call yields a new object.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import dagger.internal.Factory;

public final class ToPreviewCoordinatesTransformer_Factory implements Factory<ToPreviewCoordinatesTransformer> {
  @Override
  public ToPreviewCoordinatesTransformer get() {
    return newInstance();
  }

  public static ToPreviewCoordinatesTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ToPreviewCoordinatesTransformer newInstance() {
    return new ToPreviewCoordinatesTransformer();
  }

  /**
   * The holder class makes the JVM create the single shared factory lazily, on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final ToPreviewCoordinatesTransformer_Factory INSTANCE = new ToPreviewCoordinatesTransformer_Factory();
  }
}
