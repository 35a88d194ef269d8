/*
 * Supplies AvcTimer objects whose only dependency is a SchedulersProvider. get resolves that
 * provider on every call and passes the value to newInstance. As a result, each get returns a new
 * timer, even if the schedulers it uses are shared.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class AvcTimer_Factory implements Factory<AvcTimer> {
  private final Provider<SchedulersProvider> schedulersProvider;

  public AvcTimer_Factory(Provider<SchedulersProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  public static AvcTimer_Factory create(Provider<SchedulersProvider> schedulersProvider) {
    return new AvcTimer_Factory(schedulersProvider);
  }

  public static AvcTimer newInstance(SchedulersProvider schedulersProvider) {
    return new AvcTimer(schedulersProvider);
  }

  @Override
  public AvcTimer get() {
    return newInstance(schedulersProvider.get());
  }
}
