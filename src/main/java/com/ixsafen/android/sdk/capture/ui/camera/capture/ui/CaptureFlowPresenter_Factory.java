/*
 * Builds CaptureFlowPresenter objects for Dagger. It holds one provider per constructor argument
 * and resolves them only when get() runs. create() wraps the three providers in a factory. get()
 * pulls a liveness interactor, image utilities and schedulers from them. newInstance() passes
 * these, in that order, to the presenter constructor. Whether the dependencies are fresh on each
 * call depends on how those providers are bound, but every get() call constructs a new presenter.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class CaptureFlowPresenter_Factory implements Factory<CaptureFlowPresenter> {
	private final Provider<LivenessInteractor> livenessInteractorProvider;

	private final Provider<ImageUtils> imageUtilsProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	public CaptureFlowPresenter_Factory(Provider<LivenessInteractor> livenessInteractorProvider, Provider<ImageUtils> imageUtilsProvider, Provider<SchedulersProvider> schedulersProvider) {
		this.livenessInteractorProvider = livenessInteractorProvider;
		this.imageUtilsProvider = imageUtilsProvider;
		this.schedulersProvider = schedulersProvider;
	}

	@Override
	public CaptureFlowPresenter get() {
		return newInstance(livenessInteractorProvider.get(), imageUtilsProvider.get(), schedulersProvider.get());
	}

	public static CaptureFlowPresenter_Factory create(Provider<LivenessInteractor> livenessInteractorProvider, Provider<ImageUtils> imageUtilsProvider, Provider<SchedulersProvider> schedulersProvider) {
		return new CaptureFlowPresenter_Factory(livenessInteractorProvider, imageUtilsProvider, schedulersProvider);
	}

	public static CaptureFlowPresenter newInstance(LivenessInteractor livenessInteractor, ImageUtils imageUtils, SchedulersProvider schedulersProvider) {
		return new CaptureFlowPresenter(livenessInteractor, imageUtils, schedulersProvider);
	}
}
