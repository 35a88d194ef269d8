/*
 * Supplies the ActiveVideoCaptureApi binding. get() takes an IxsafenFetcher from the stored
 * provider and passes it to the host module companion's provideActiveVideoCaptureApi, which
 * returns the API object.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.di.host;

import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.ActiveVideoCaptureApi;
import com.ixsafen.api.client.IxsafenFetcher;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AVCHostModule_Companion_ProvideActiveVideoCaptureApiFactory implements Factory<ActiveVideoCaptureApi> {
  private final Provider<IxsafenFetcher> ixsafenFetcherProvider;

  public AVCHostModule_Companion_ProvideActiveVideoCaptureApiFactory(
      Provider<IxsafenFetcher> ixsafenFetcherProvider) {
    this.ixsafenFetcherProvider = ixsafenFetcherProvider;
  }

  public static AVCHostModule_Companion_ProvideActiveVideoCaptureApiFactory create(
      Provider<IxsafenFetcher> ixsafenFetcherProvider) {
    return new AVCHostModule_Companion_ProvideActiveVideoCaptureApiFactory(ixsafenFetcherProvider);
  }

  public static ActiveVideoCaptureApi provideActiveVideoCaptureApi(IxsafenFetcher ixsafenFetcher) {
    // Dagger's checkNotNull rejects a null from the companion method with a NullPointerException,
    // so dependents never receive a null API. The factory caches nothing, so each get() calls the
    // companion again.
    return Preconditions.checkNotNull(AVCHostModule.Companion.provideActiveVideoCaptureApi(ixsafenFetcher));
  }

  @Override
  public ActiveVideoCaptureApi get() {
    return provideActiveVideoCaptureApi(ixsafenFetcherProvider.get());
  }
}
