/*
 * Injects a ScreenTracker into an NfcSelectFragment by assigning its screenTracker field.
 * injectMembers queries the provider passed at construction on every call. The static
 * injectScreenTracker performs the actual assignment, so it can also be called directly with a
 * tracker that is already resolved.
 */
package com.ixsafen.android.sdk.capture.ui.nfc;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.ScreenTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NfcSelectFragment_MembersInjector implements MembersInjector<NfcSelectFragment> {
  private final Provider<ScreenTracker> screenTrackerProvider;

  public NfcSelectFragment_MembersInjector(Provider<ScreenTracker> screenTrackerProvider) {
    this.screenTrackerProvider = screenTrackerProvider;
  }

  public static MembersInjector<NfcSelectFragment> create(
      Provider<ScreenTracker> screenTrackerProvider) {
    return new NfcSelectFragment_MembersInjector(screenTrackerProvider);
  }

  @Override
  public void injectMembers(NfcSelectFragment instance) {
    injectScreenTracker(instance, screenTrackerProvider.get());
  }

  public static void injectScreenTracker(NfcSelectFragment instance, ScreenTracker screenTracker) {
    instance.screenTracker = screenTracker;
  }
}
