/*
 * Supplies IxsafenCameraControllerImpl objects by combining four dependencies: a CameraWrapper, a
 * RecorderWrapper, a FaceDetectorImageReader and an IsPersistentSurfaceSupportedUseCase. The
 * stored providers are read only inside get(), which then calls newInstance. The static create and
 * newInstance let other code build the factory, or the controller, directly from providers or from
 * ready instances.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera;

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorImageReader;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.recorder.RecorderWrapper;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.recorder.persistentsurface.IsPersistentSurfaceSupportedUseCase;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class IxsafenCameraControllerImpl_Factory implements Factory<IxsafenCameraControllerImpl> {
  private final Provider<CameraWrapper> cameraWrapperProvider;

  private final Provider<RecorderWrapper> recorderWrapperProvider;

  private final Provider<FaceDetectorImageReader> faceDetectorImageReaderProvider;

  private final Provider<IsPersistentSurfaceSupportedUseCase> isPersistentSurfaceSupportedUseCaseProvider;

  public IxsafenCameraControllerImpl_Factory(Provider<CameraWrapper> cameraWrapperProvider,
      Provider<RecorderWrapper> recorderWrapperProvider,
      Provider<FaceDetectorImageReader> faceDetectorImageReaderProvider,
      Provider<IsPersistentSurfaceSupportedUseCase> isPersistentSurfaceSupportedUseCaseProvider) {
    this.cameraWrapperProvider = cameraWrapperProvider;
    this.recorderWrapperProvider = recorderWrapperProvider;
    this.faceDetectorImageReaderProvider = faceDetectorImageReaderProvider;
    this.isPersistentSurfaceSupportedUseCaseProvider = isPersistentSurfaceSupportedUseCaseProvider;
  }

  public static IxsafenCameraControllerImpl_Factory create(
      Provider<CameraWrapper> cameraWrapperProvider,
      Provider<RecorderWrapper> recorderWrapperProvider,
      Provider<FaceDetectorImageReader> faceDetectorImageReaderProvider,
      Provider<IsPersistentSurfaceSupportedUseCase> isPersistentSurfaceSupportedUseCaseProvider) {
    // The providers are passed in constructor order. Because each has a distinct generic type,
    // swapping two of them fails to compile rather than misbinding silently.
    return new IxsafenCameraControllerImpl_Factory(cameraWrapperProvider, recorderWrapperProvider, faceDetectorImageReaderProvider, isPersistentSurfaceSupportedUseCaseProvider);
  }

  public static IxsafenCameraControllerImpl newInstance(CameraWrapper cameraWrapper,
      RecorderWrapper recorderWrapper, FaceDetectorImageReader faceDetectorImageReader,
      IsPersistentSurfaceSupportedUseCase isPersistentSurfaceSupportedUseCase) {
    return new IxsafenCameraControllerImpl(cameraWrapper, recorderWrapper, faceDetectorImageReader, isPersistentSurfaceSupportedUseCase);
  }

  @Override
  public IxsafenCameraControllerImpl get() {
    // Each call resolves all four providers once and constructs a fresh controller. Whether the
    // camera, recorder or face detector underneath is shared between controllers depends on the
    // providers' own bindings, not on this factory.
    return newInstance(cameraWrapperProvider.get(), recorderWrapperProvider.get(), faceDetectorImageReaderProvider.get(), isPersistentSurfaceSupportedUseCaseProvider.get());
  }
}
