/*
 * Supplies AVCGuidanceVideoRepositoryImpl objects. get() reads a FileCache and an
 * AVCGuidanceVideoApi from the stored providers and hands them, in that order, to the
 * implementation's constructor through newInstance.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.repository;

import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.AVCGuidanceVideoApi;
import com.ixsafen.android.sdk.capture.internal.util.FileCache;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class AVCGuidanceVideoRepositoryImpl_Factory implements Factory<AVCGuidanceVideoRepositoryImpl> {
  private final Provider<FileCache> cacheProvider;

  private final Provider<AVCGuidanceVideoApi> apiProvider;

  public AVCGuidanceVideoRepositoryImpl_Factory(Provider<FileCache> cacheProvider,
      Provider<AVCGuidanceVideoApi> apiProvider) {
    this.cacheProvider = cacheProvider;
    this.apiProvider = apiProvider;
  }

  public static AVCGuidanceVideoRepositoryImpl_Factory create(Provider<FileCache> cacheProvider,
      Provider<AVCGuidanceVideoApi> apiProvider) {
    return new AVCGuidanceVideoRepositoryImpl_Factory(cacheProvider, apiProvider);
  }

  public static AVCGuidanceVideoRepositoryImpl newInstance(FileCache cache,
      AVCGuidanceVideoApi api) {
    return new AVCGuidanceVideoRepositoryImpl(cache, api);
  }

  @Override
  public AVCGuidanceVideoRepositoryImpl get() {
    // Each call asks both providers afresh and builds a new repository. Any sharing of the cache
    // or API instance comes from how those providers are bound, not from this factory.
    return newInstance(cacheProvider.get(), apiProvider.get());
  }
}
