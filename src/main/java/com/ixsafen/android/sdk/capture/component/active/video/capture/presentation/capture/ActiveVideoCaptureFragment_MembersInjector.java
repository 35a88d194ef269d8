/*
 * Fills the seven dependency fields of an ActiveVideoCaptureFragment from Dagger providers. The
 * constructor, or create, stores one provider per dependency and resolves none of them. When
 * injectMembers runs, it takes a value from each provider and passes it to the matching static
 * inject method, which assigns it directly to the fragment's field. Because the assignments are
 * direct, every target field on the fragment must be visible to this package. The static inject
 * methods can also be called one at a time to set a single field without any provider.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture;

import com.ixsafen.android.sdk.capture.common.result.HapticFeedback;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SurfaceSizeProvider;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModel;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActiveVideoCaptureFragment_MembersInjector implements MembersInjector<ActiveVideoCaptureFragment> {
  /**
   * One provider per injected field. Each provider is kept unresolved until injectMembers, so
   * building this injector creates none of the fragment's dependencies.
   */
  private final Provider<SurfaceSizeProvider> surfaceSizeProvider;

  private final Provider<IxsafenCameraController> cameraControllerProvider;

  private final Provider<ActiveVideoCaptureViewModel> viewModelProvider;

  private final Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<IxsafenAnalytics> analyticsProvider;

  private final Provider<HapticFeedback> hapticFeedbackProvider;

  /**
   * Stores the providers without checking them. A null provider is accepted here and only fails
   * with a NullPointerException when injectMembers calls get on it.
   */
  public ActiveVideoCaptureFragment_MembersInjector(
      Provider<SurfaceSizeProvider> surfaceSizeProvider,
      Provider<IxsafenCameraController> cameraControllerProvider,
      Provider<ActiveVideoCaptureViewModel> viewModelProvider,
      Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<IxsafenAnalytics> analyticsProvider,
      Provider<HapticFeedback> hapticFeedbackProvider) {
    this.surfaceSizeProvider = surfaceSizeProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.viewModelProvider = viewModelProvider;
    this.headTurnGuidanceViewModelProvider = headTurnGuidanceViewModelProvider;
    this.schedulersProvider = schedulersProvider;
    this.analyticsProvider = analyticsProvider;
    this.hapticFeedbackProvider = hapticFeedbackProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface, so callers need not
   * depend on this concrete class.
   */
  public static MembersInjector<ActiveVideoCaptureFragment> create(
      Provider<SurfaceSizeProvider> surfaceSizeProvider,
      Provider<IxsafenCameraController> cameraControllerProvider,
      Provider<ActiveVideoCaptureViewModel> viewModelProvider,
      Provider<HeadTurnGuidanceViewModel> headTurnGuidanceViewModelProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<IxsafenAnalytics> analyticsProvider,
      Provider<HapticFeedback> hapticFeedbackProvider) {
    return new ActiveVideoCaptureFragment_MembersInjector(surfaceSizeProvider, cameraControllerProvider, viewModelProvider, headTurnGuidanceViewModelProvider, schedulersProvider, analyticsProvider, hapticFeedbackProvider);
  }

  /**
   * Writes the given value straight into the fragment's field, replacing any earlier value. No
   * provider is involved, and a null argument is stored as null.
   */
  public static void injectAnalytics(ActiveVideoCaptureFragment instance,
      IxsafenAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectCameraController(ActiveVideoCaptureFragment instance,
      IxsafenCameraController cameraController) {
    instance.cameraController = cameraController;
  }

  public static void injectHapticFeedback(ActiveVideoCaptureFragment instance,
      HapticFeedback hapticFeedback) {
    instance.hapticFeedback = hapticFeedback;
  }

  public static void injectHeadTurnGuidanceViewModel(ActiveVideoCaptureFragment instance,
      HeadTurnGuidanceViewModel headTurnGuidanceViewModel) {
    instance.headTurnGuidanceViewModel = headTurnGuidanceViewModel;
  }

  public static void injectSchedulersProvider(ActiveVideoCaptureFragment instance,
      SchedulersProvider schedulersProvider) {
    instance.schedulersProvider = schedulersProvider;
  }

  public static void injectSurfaceSizeProvider(ActiveVideoCaptureFragment instance,
      SurfaceSizeProvider surfaceSizeProvider) {
    instance.surfaceSizeProvider = surfaceSizeProvider;
  }

  public static void injectViewModel(ActiveVideoCaptureFragment instance,
      ActiveVideoCaptureViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * Calls every provider's get once per call, in a fixed order: surface size, camera controller,
   * view model, head-turn guidance, schedulers, analytics, haptic feedback. If one provider
   * throws, the fields before it are already set and the ones after it keep their old values.
   * Injecting the same fragment twice asks each provider again, so whether it gets new or shared
   * objects depends on the bindings behind the providers.
   */
  @Override
  public void injectMembers(ActiveVideoCaptureFragment instance) {
    injectSurfaceSizeProvider(instance, surfaceSizeProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectHeadTurnGuidanceViewModel(instance, headTurnGuidanceViewModelProvider.get());
    injectSchedulersProvider(instance, schedulersProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectHapticFeedback(instance, hapticFeedbackProvider.get());
  }
}
