/*
 * Builds DocumentLivenessService instances for dependency injection from an API service and a
 * schedulers provider. Callers get a factory via create, and each get call asks both providers for
 * their current values and hands them to newInstance. newInstance calls the constructor directly,
 * so it can also build a service from values the caller already holds.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document.liveness;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class DocumentLivenessService_Factory implements Factory<DocumentLivenessService> {
  private final Provider<IxsafenApiService> apiServiceProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public DocumentLivenessService_Factory(Provider<IxsafenApiService> apiServiceProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public DocumentLivenessService get() {
    // Both providers are queried on every call, so the result reflects whatever each provider
    // yields at that moment.
    return newInstance(apiServiceProvider.get(), schedulersProvider.get());
  }

  public static DocumentLivenessService_Factory create(
      Provider<IxsafenApiService> apiServiceProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new DocumentLivenessService_Factory(apiServiceProvider, schedulersProvider);
  }

  public static DocumentLivenessService newInstance(IxsafenApiService apiService,
      SchedulersProvider schedulersProvider) {
    return new DocumentLivenessService(apiService, schedulersProvider);
  }
}
