/*
 * Builds a ConfigurationInteractor from an IxsafenConfig. get() reads the stored provider and
 * constructs a new interactor on every call. newInstance builds one directly from a config the
 * caller already holds and skips the provider.
 */
package com.ixsafen.android.sdk.capture.config;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigurationInteractor_Factory implements Factory<ConfigurationInteractor> {
    private final Provider<IxsafenConfig> ixsafenConfigProvider;

    public ConfigurationInteractor_Factory(Provider<IxsafenConfig> provider) {
        this.ixsafenConfigProvider = provider;
    }

    public static ConfigurationInteractor_Factory create(Provider<IxsafenConfig> provider) {
        return new ConfigurationInteractor_Factory(provider);
    }

    public static ConfigurationInteractor newInstance(IxsafenConfig ixsafenConfig) {
        return new ConfigurationInteractor(ixsafenConfig);
    }

    @Override
    public ConfigurationInteractor get() {
        return newInstance(this.ixsafenConfigProvider.get());
    }
}
