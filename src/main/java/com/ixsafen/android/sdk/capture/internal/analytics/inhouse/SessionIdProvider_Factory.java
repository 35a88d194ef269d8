/*
 * Dagger factory for SessionIdProvider. create() stores providers for UUIDs, time and preferences;
 * get() resolves all three and hands them to newInstance(), which passes them to the constructor
 * in that same order.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse;

import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager;
import com.ixsafen.android.sdk.capture.utils.TimeProvider;
import com.ixsafen.android.sdk.capture.utils.UuidProvider;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionIdProvider_Factory implements Factory<SessionIdProvider> {
    private final Provider<UuidProvider> uuidProvider;
    private final Provider<TimeProvider> timeProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    /**
     * Stores providers only; nothing is resolved until get() runs, so a provider that fails raises
     * its error at get() time.
     */
    public SessionIdProvider_Factory(Provider<UuidProvider> uuidProvider, Provider<TimeProvider> timeProvider,
            Provider<PreferencesManager> preferencesManagerProvider) {
        this.uuidProvider = uuidProvider;
        this.timeProvider = timeProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    public static SessionIdProvider_Factory create(Provider<UuidProvider> uuidProvider, Provider<TimeProvider> timeProvider,
            Provider<PreferencesManager> preferencesManagerProvider) {
        return new SessionIdProvider_Factory(uuidProvider, timeProvider, preferencesManagerProvider);
    }

    /**
     * Static entry point that builds a SessionIdProvider from already-resolved values, without
     * going through the providers.
     */
    public static SessionIdProvider newInstance(UuidProvider uuidProvider, TimeProvider timeProvider,
            PreferencesManager preferencesManager) {
        return new SessionIdProvider(uuidProvider, timeProvider, preferencesManager);
    }

    @Override
    public SessionIdProvider get() {
        // Each call yields a new SessionIdProvider; no instance is cached here.
        return newInstance(uuidProvider.get(), timeProvider.get(), preferencesManagerProvider.get());
    }
}
