/*
 * Dagger factory for AVCGuidanceVideoViewModelImpl that keeps providers rather than ready values
 * for the repository and the schedulers provider. Each get() queries both providers again and
 * builds a new view model. Whether the dependencies are shared between view models therefore
 * depends on how those providers were bound in the graph.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.repository.AVCGuidanceVideoRepository;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class AVCGuidanceVideoViewModelImpl_Factory implements Factory<AVCGuidanceVideoViewModelImpl> {
  private final Provider<AVCGuidanceVideoRepository> guidanceVideoRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AVCGuidanceVideoViewModelImpl_Factory(
      Provider<AVCGuidanceVideoRepository> guidanceVideoRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.guidanceVideoRepositoryProvider = guidanceVideoRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AVCGuidanceVideoViewModelImpl get() {
    // The repository is passed first and the schedulers provider second, matching the order of
    // newInstance's parameters.
    return newInstance(guidanceVideoRepositoryProvider.get(), schedulersProvider.get());
  }

  /**
   * Unlike the factories with no dependencies, this returns a new factory on each call because it
   * captures the given providers.
   */
  public static AVCGuidanceVideoViewModelImpl_Factory create(
      Provider<AVCGuidanceVideoRepository> guidanceVideoRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AVCGuidanceVideoViewModelImpl_Factory(guidanceVideoRepositoryProvider, schedulersProvider);
  }

  public static AVCGuidanceVideoViewModelImpl newInstance(
      AVCGuidanceVideoRepository guidanceVideoRepository, SchedulersProvider schedulersProvider) {
    return new AVCGuidanceVideoViewModelImpl(guidanceVideoRepository, schedulersProvider);
  }
}
