/*
 * Dagger factory that builds DeviceUtils with its no-argument constructor, so each get() or
 * newInstance() call yields a new object.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util;

import dagger.internal.Factory;

public final class DeviceUtils_Factory implements Factory<DeviceUtils> {
  @Override
  public DeviceUtils get() {
    return newInstance();
  }

  public static DeviceUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceUtils newInstance() {
    return new DeviceUtils();
  }

  /**
   * The holder class makes the JVM create the single shared factory lazily, on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final DeviceUtils_Factory INSTANCE = new DeviceUtils_Factory();
  }
}
