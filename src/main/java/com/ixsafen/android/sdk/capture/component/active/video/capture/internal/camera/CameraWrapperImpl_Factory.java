/*
 * Supplies CameraWrapperImpl objects built from an Android Context taken from the stored provider.
 * get() creates a new wrapper on every call, and the static newInstance lets code build one from a
 * Context directly.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CameraWrapperImpl_Factory implements Factory<CameraWrapperImpl> {
  private final Provider<Context> contextProvider;

  public CameraWrapperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CameraWrapperImpl_Factory create(Provider<Context> contextProvider) {
    return new CameraWrapperImpl_Factory(contextProvider);
  }

  public static CameraWrapperImpl newInstance(Context context) {
    return new CameraWrapperImpl(context);
  }

  @Override
  public CameraWrapperImpl get() {
    return newInstance(contextProvider.get());
  }
}
