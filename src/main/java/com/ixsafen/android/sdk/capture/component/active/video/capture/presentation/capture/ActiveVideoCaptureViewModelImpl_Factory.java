/*
 * Builds ActiveVideoCaptureViewModelImpl objects for Dagger from ten dependency providers. The
 * constructor, or create, only stores the providers. Each call to get takes one value from every
 * provider, in constructor-argument order, and passes them to newInstance, which calls the view
 * model's constructor. newInstance can also be called on its own with ready-made values, skipping
 * the providers. The AvcTimer provider supplies the object that the view model receives as
 * faceAlignmentTimer.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture;

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetector;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.OvalRect;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModel;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ToFaceAlignmentMapper;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ToPreviewCoordinatesTransformer;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Implements Dagger's Factory, so one instance of this class can be bound wherever a Provider of
 * the view model is needed.
 */
public final class ActiveVideoCaptureViewModelImpl_Factory implements Factory<ActiveVideoCaptureViewModelImpl> {
  /**
   * All ten dependency types are distinct. Passing an argument in the wrong position anywhere in
   * this class therefore fails to compile instead of silently swapping dependencies.
   */
  private final Provider<OvalRect> ovalRectProvider;

  private final Provider<FaceDetector> faceDetectorProvider;

  private final Provider<IxsafenCameraController> cameraControllerProvider;

  private final Provider<AvcTimer> faceAlignmentTimerProvider;

  private final Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider;

  private final Provider<ToPreviewCoordinatesTransformer> toPreviewCoordinatesTransformerProvider;

  private final Provider<ToFaceAlignmentMapper> toFaceAlignmentMapperProvider;

  private final Provider<ToFaceAlignmentFeedbackMapper> toFaceAlignmentFeedbackMapperProvider;

  private final Provider<IxsafenAnalytics> analyticsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Stores the providers without any null checks. A null provider only surfaces as a
   * NullPointerException when get is first called.
   */
  public ActiveVideoCaptureViewModelImpl_Factory(
      Provider<OvalRect> ovalRectProvider, Provider<FaceDetector> faceDetectorProvider,
      Provider<IxsafenCameraController> cameraControllerProvider,
      Provider<AvcTimer> faceAlignmentTimerProvider,
      Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider,
      Provider<ToPreviewCoordinatesTransformer> toPreviewCoordinatesTransformerProvider,
      Provider<ToFaceAlignmentMapper> toFaceAlignmentMapperProvider,
      Provider<ToFaceAlignmentFeedbackMapper> toFaceAlignmentFeedbackMapperProvider,
      Provider<IxsafenAnalytics> analyticsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.ovalRectProvider = ovalRectProvider;
    this.faceDetectorProvider = faceDetectorProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.faceAlignmentTimerProvider = faceAlignmentTimerProvider;
    this.headTurnGuidanceViewModelProvider = headTurnGuidanceViewModelProvider;
    this.toPreviewCoordinatesTransformerProvider = toPreviewCoordinatesTransformerProvider;
    this.toFaceAlignmentMapperProvider = toFaceAlignmentMapperProvider;
    this.toFaceAlignmentFeedbackMapperProvider = toFaceAlignmentFeedbackMapperProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Returns a new factory on every call and shares nothing between the factories it makes.
   */
  public static ActiveVideoCaptureViewModelImpl_Factory create(
      Provider<OvalRect> ovalRectProvider, Provider<FaceDetector> faceDetectorProvider,
      Provider<IxsafenCameraController> cameraControllerProvider,
      Provider<AvcTimer> faceAlignmentTimerProvider,
      Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider,
      Provider<ToPreviewCoordinatesTransformer> toPreviewCoordinatesTransformerProvider,
      Provider<ToFaceAlignmentMapper> toFaceAlignmentMapperProvider,
      Provider<ToFaceAlignmentFeedbackMapper> toFaceAlignmentFeedbackMapperProvider,
      Provider<IxsafenAnalytics> analyticsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ActiveVideoCaptureViewModelImpl_Factory(ovalRectProvider, faceDetectorProvider, cameraControllerProvider, faceAlignmentTimerProvider, headTurnGuidanceViewModelProvider, toPreviewCoordinatesTransformerProvider, toFaceAlignmentMapperProvider, toFaceAlignmentFeedbackMapperProvider, analyticsProvider, schedulersProvider);
  }

  /**
   * Passes its arguments in the same order as the ActiveVideoCaptureViewModelImpl constructor.
   * Changing that constructor's parameter list means changing this method, get and the provider
   * fields together.
   */
  public static ActiveVideoCaptureViewModelImpl newInstance(OvalRect ovalRect,
      FaceDetector faceDetector, IxsafenCameraController cameraController, AvcTimer faceAlignmentTimer,
      HeadTurnGuidanceViewModel headTurnGuidanceViewModel,
      ToPreviewCoordinatesTransformer toPreviewCoordinatesTransformer,
      ToFaceAlignmentMapper toFaceAlignmentMapper,
      ToFaceAlignmentFeedbackMapper toFaceAlignmentFeedbackMapper, IxsafenAnalytics analytics,
      SchedulersProvider schedulersProvider) {
    return new ActiveVideoCaptureViewModelImpl(ovalRect, faceDetector, cameraController, faceAlignmentTimer, headTurnGuidanceViewModel, toPreviewCoordinatesTransformer, toFaceAlignmentMapper, toFaceAlignmentFeedbackMapper, analytics, schedulersProvider);
  }

  /**
   * Builds a new view model on each call, resolving all ten providers again. Whether two view
   * models share a face detector, camera controller or timer depends on how those providers are
   * bound. If any provider throws, no view model is created.
   */
  @Override
  public ActiveVideoCaptureViewModelImpl get() {
    return newInstance(ovalRectProvider.get(), faceDetectorProvider.get(), cameraControllerProvider.get(), faceAlignmentTimerProvider.get(), headTurnGuidanceViewModelProvider.get(), toPreviewCoordinatesTransformerProvider.get(), toFaceAlignmentMapperProvider.get(), toFaceAlignmentFeedbackMapperProvider.get(), analyticsProvider.get(), schedulersProvider.get());
  }
}
