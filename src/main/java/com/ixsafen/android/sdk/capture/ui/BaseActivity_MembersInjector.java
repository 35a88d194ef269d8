package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the configuration interactor of any SDK activity; subclass injectors call the static
 * setter so that one place writes it.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
	private final Provider<ConfigurationInteractor> configurationInteractorProvider;

	public BaseActivity_MembersInjector(Provider<ConfigurationInteractor> configurationInteractorProvider) {
		this.configurationInteractorProvider = configurationInteractorProvider;
	}

	public static MembersInjector<BaseActivity> create(Provider<ConfigurationInteractor> configurationInteractorProvider) {
		return new BaseActivity_MembersInjector(configurationInteractorProvider);
	}

	@Override
	public void injectMembers(BaseActivity instance) {
		injectConfigurationInteractor(instance, configurationInteractorProvider.get());
	}

	public static void injectConfigurationInteractor(BaseActivity instance, ConfigurationInteractor configurationInteractor) {
		instance.configurationInteractor = configurationInteractor;
	}
}
