/*
 * Supplies the CameraCharacteristics binding. It asks the module's companion for the
 * characteristics, passing a CameraWrapper taken from the stored provider, so the result comes
 * from whichever camera wrapper the component binds.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.di.activeVideoCaptureFragment;

import android.hardware.camera2.CameraCharacteristics;

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.CameraWrapper;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActiveVideoCaptureFragmentModule_Companion_ProvideCameraCharacteristicsFactory implements Factory<CameraCharacteristics> {
  private final Provider<CameraWrapper> cameraWrapperProvider;

  public ActiveVideoCaptureFragmentModule_Companion_ProvideCameraCharacteristicsFactory(
      Provider<CameraWrapper> cameraWrapperProvider) {
    this.cameraWrapperProvider = cameraWrapperProvider;
  }

  public static ActiveVideoCaptureFragmentModule_Companion_ProvideCameraCharacteristicsFactory create(
      Provider<CameraWrapper> cameraWrapperProvider) {
    return new ActiveVideoCaptureFragmentModule_Companion_ProvideCameraCharacteristicsFactory(cameraWrapperProvider);
  }

  public static CameraCharacteristics provideCameraCharacteristics(CameraWrapper cameraWrapper) {
    // Dagger's checkNotNull throws a NullPointerException if the companion method returns null. A
    // wrapper that yields no characteristics therefore fails here, at injection time, rather than
    // later where the value is used.
    return Preconditions.checkNotNull(ActiveVideoCaptureFragmentModule.Companion.provideCameraCharacteristics(cameraWrapper));
  }

  @Override
  public CameraCharacteristics get() {
    return provideCameraCharacteristics(cameraWrapperProvider.get());
  }
}
