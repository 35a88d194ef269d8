/*
 * Sets the presenter field of a CaptureInfoFragment. injectMembers pulls one CaptureInfoPresenter
 * from the stored provider and hands it to the static injectPresenter, which assigns the field
 * directly. The presenter is resolved at injection time, not when this injector is created.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CaptureInfoFragment_MembersInjector implements MembersInjector<CaptureInfoFragment> {
	private final Provider<CaptureInfoPresenter> presenterProvider;

	public CaptureInfoFragment_MembersInjector(Provider<CaptureInfoPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	/**
	 * Injects members for dagger.
	 *
	 * @param instance instance
	 */
	@Override
	public void injectMembers(CaptureInfoFragment instance) {
		injectPresenter(instance, presenterProvider.get());
	}

	public static MembersInjector<CaptureInfoFragment> create(Provider<CaptureInfoPresenter> presenterProvider) {
		return new CaptureInfoFragment_MembersInjector(presenterProvider);
	}

	public static void injectPresenter(CaptureInfoFragment instance, CaptureInfoPresenter presenter) {
		instance.presenter = presenter;
	}
}
