/*
 * Sets the presenter field of a CaptureFragment. injectMembers pulls one CaptureFragmentPresenter
 * from the stored provider and hands it to the static injectPresenter, which assigns the field
 * directly. The presenter is resolved at injection time, not when this injector is created.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CaptureFragment_MembersInjector implements MembersInjector<CaptureFragment> {
	private final Provider<CaptureFragmentPresenter> presenterProvider;

	public CaptureFragment_MembersInjector(Provider<CaptureFragmentPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	/**
	 * Injects members for dagger.
	 *
	 * @param instance instance
	 */
	@Override
	public void injectMembers(CaptureFragment instance) {
		injectPresenter(instance, presenterProvider.get());
	}

	public static MembersInjector<CaptureFragment> create(Provider<CaptureFragmentPresenter> presenterProvider) {
		return new CaptureFragment_MembersInjector(presenterProvider);
	}

	public static void injectPresenter(CaptureFragment instance, CaptureFragmentPresenter presenter) {
		instance.presenter = presenter;
	}
}
