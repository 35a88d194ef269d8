/*
 * Creates dependency-free CaptureInfoPresenter objects for Dagger, and each get() call builds a
 * new presenter.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import dagger.internal.Factory;

public final class CaptureInfoPresenter_Factory implements Factory<CaptureInfoPresenter> {
	@Override
	public CaptureInfoPresenter get() {
		return newInstance();
	}

	public static CaptureInfoPresenter_Factory create() {
		return InstanceHolder.INSTANCE;
	}

	public static CaptureInfoPresenter newInstance() {
		return new CaptureInfoPresenter();
	}

	/**
	 * The holder class defers building the single shared factory until create() first touches it,
	 * and the JVM initializes it once.
	 */
	private static final class InstanceHolder {
		private static final CaptureInfoPresenter_Factory INSTANCE = new CaptureInfoPresenter_Factory();
	}
}
