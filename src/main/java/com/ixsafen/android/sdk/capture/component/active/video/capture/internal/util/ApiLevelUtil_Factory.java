/*
 * Dagger factory that builds ApiLevelUtil with its no-argument constructor, so each get() or
 * newInstance() call yields a new object.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util;

import dagger.internal.Factory;

public final class ApiLevelUtil_Factory implements Factory<ApiLevelUtil> {
  @Override
  public ApiLevelUtil get() {
    return newInstance();
  }

  public static ApiLevelUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiLevelUtil newInstance() {
    return new ApiLevelUtil();
  }

  /**
   * The holder class makes the JVM create the single shared factory lazily, on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final ApiLevelUtil_Factory INSTANCE = new ApiLevelUtil_Factory();
  }
}
