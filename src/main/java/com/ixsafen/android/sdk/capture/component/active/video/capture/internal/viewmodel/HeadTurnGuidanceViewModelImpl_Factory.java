/*
 * Dagger factory for HeadTurnGuidanceViewModelImpl that holds three providers: the guidance video
 * view model, analytics and schedulers. get() takes one value from each provider and builds a new
 * view model. create() wraps the given providers in a new factory. newInstance() builds the view
 * model from values the caller already holds.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class HeadTurnGuidanceViewModelImpl_Factory implements Factory<HeadTurnGuidanceViewModelImpl> {
  /**
   * The provider is typed to the AVCGuidanceVideoViewModel interface, not the Impl, so whatever
   * binding the graph supplies for that interface is used.
   */
  private final Provider<AVCGuidanceVideoViewModel> avcGuidanceVideoViewModelProvider;

  private final Provider<IxsafenAnalytics> analyticsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public HeadTurnGuidanceViewModelImpl_Factory(
      Provider<AVCGuidanceVideoViewModel> avcGuidanceVideoViewModelProvider,
      Provider<IxsafenAnalytics> analyticsProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.avcGuidanceVideoViewModelProvider = avcGuidanceVideoViewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public HeadTurnGuidanceViewModelImpl get() {
    // Every get() calls each provider once, so an unscoped provider gives each new view model its
    // own dependency.
    return newInstance(avcGuidanceVideoViewModelProvider.get(), analyticsProvider.get(), schedulersProvider.get());
  }

  public static HeadTurnGuidanceViewModelImpl_Factory create(
      Provider<AVCGuidanceVideoViewModel> avcGuidanceVideoViewModelProvider,
      Provider<IxsafenAnalytics> analyticsProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new HeadTurnGuidanceViewModelImpl_Factory(avcGuidanceVideoViewModelProvider, analyticsProvider, schedulersProvider);
  }

  public static HeadTurnGuidanceViewModelImpl newInstance(
      AVCGuidanceVideoViewModel avcGuidanceVideoViewModel, IxsafenAnalytics analytics,
      SchedulersProvider schedulersProvider) {
    return new HeadTurnGuidanceViewModelImpl(avcGuidanceVideoViewModel, analytics, schedulersProvider);
  }
}
