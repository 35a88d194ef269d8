/*
 * Fills the injectable fields of a LivenessFlowStartActivity once it is handed to injectMembers.
 * The injector holds four providers. injectMembers resolves each one and writes the result
 * straight into the activity's fields through the static inject methods. Those methods assign the
 * fields directly, so the fields must be reachable from this package. Each static method can also
 * be called on its own to set a single field.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui;

import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor;
import com.ixsafen.android.sdk.capture.ui.BaseActivity_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LivenessFlowStartActivity_MembersInjector implements MembersInjector<LivenessFlowStartActivity> {
	private final Provider<ConfigurationInteractor> configurationInteractorProvider;

	private final Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider;

	private final Provider<CaptureFlowPresenter> presenterProvider;

	private final Provider<DocumentLivenessService> livenessServiceProvider;

	/**
	 * Keeps the providers unresolved, so nothing is fetched until injectMembers runs and building
	 * the injector only stores references.
	 */
	public LivenessFlowStartActivity_MembersInjector(Provider<ConfigurationInteractor> configurationInteractorProvider, Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider, Provider<CaptureFlowPresenter> presenterProvider, Provider<DocumentLivenessService> livenessServiceProvider) {
		this.configurationInteractorProvider = configurationInteractorProvider;
		this.runtimePermissionsManagerProvider = runtimePermissionsManagerProvider;
		this.presenterProvider = presenterProvider;
		this.livenessServiceProvider = livenessServiceProvider;
	}

	/**
	 * Injects members for dagger.
	 *
	 * @param instance instance
	 */
	@Override
	public void injectMembers(LivenessFlowStartActivity instance) {
		// The configuration interactor field belongs to the base activity, so it is set through
		// the base class's own injector rather than a method here. The three fields below are set
		// through this class's static methods.
		BaseActivity_MembersInjector.injectConfigurationInteractor(instance, configurationInteractorProvider.get());
		injectRuntimePermissionsManager(instance, runtimePermissionsManagerProvider.get());
		injectPresenter(instance, presenterProvider.get());
		injectLivenessService(instance, livenessServiceProvider.get());
	}

	public static MembersInjector<LivenessFlowStartActivity> create(Provider<ConfigurationInteractor> configurationInteractorProvider, Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider, Provider<CaptureFlowPresenter> presenterProvider, Provider<DocumentLivenessService> livenessServiceProvider) {
		return new LivenessFlowStartActivity_MembersInjector(configurationInteractorProvider, runtimePermissionsManagerProvider, presenterProvider, livenessServiceProvider);
	}

	public static void injectLivenessService(LivenessFlowStartActivity instance, DocumentLivenessService livenessService) {
		instance.livenessService = livenessService;
	}

	public static void injectPresenter(LivenessFlowStartActivity instance, CaptureFlowPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectRuntimePermissionsManager(LivenessFlowStartActivity instance, RuntimePermissionsManager runtimePermissionsManager) {
		instance.runtimePermissionsManager = runtimePermissionsManager;
	}
}
