package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor;

/**
 * Fills the configuration interactor of any SDK activity; subclass injectors call the static
 * setter so that one place writes it.
 */
public final class BaseActivity_MembersInjector {
	/**
	 * Writes the field directly; it must run before anything reads configurationInteractor.
	 */
	public static void injectConfigurationInteractor(BaseActivity instance, ConfigurationInteractor configurationInteractor) {
		instance.configurationInteractor = configurationInteractor;
	}
}
