package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util;

import tf.k5_2;

/**
 * Stateless factory: every get() builds a new ApiLevelUtil, while one shared factory serves all
 * callers.
 */
public final class ApiLevelUtil_Factory implements k5_2<ApiLevelUtil> {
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
   * The holder class delays creating the single factory until create() is first called.
   */
  private static final class InstanceHolder {
    private static final ApiLevelUtil_Factory INSTANCE = new ApiLevelUtil_Factory();
  }
}
