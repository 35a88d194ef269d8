/*
 * Builds CaptureFragmentPresenter objects for Dagger from three providers: a native detector, a
 * document auto-capture helper and schedulers. The providers are stored at construction and only
 * resolved inside get(). get() forwards the three values, in that order, to newInstance() and so
 * to the presenter constructor, so each get() builds a new presenter. create() is a plain wrapper
 * around the constructor. newInstance() lets callers build a presenter directly from values they
 * already hold, bypassing the providers.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.ui.camera.util.DocumentAutoCaptureHelper;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class CaptureFragmentPresenter_Factory implements Factory<CaptureFragmentPresenter> {
	private final Provider<NativeDetector> nativeDetectorProvider;

	private final Provider<DocumentAutoCaptureHelper> autocaptureHelperProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	public CaptureFragmentPresenter_Factory(Provider<NativeDetector> nativeDetectorProvider, Provider<DocumentAutoCaptureHelper> autocaptureHelperProvider, Provider<SchedulersProvider> schedulersProvider) {
		this.nativeDetectorProvider = nativeDetectorProvider;
		this.autocaptureHelperProvider = autocaptureHelperProvider;
		this.schedulersProvider = schedulersProvider;
	}

	@Override
	public CaptureFragmentPresenter get() {
		return newInstance(nativeDetectorProvider.get(), autocaptureHelperProvider.get(), schedulersProvider.get());
	}

	public static CaptureFragmentPresenter_Factory create(Provider<NativeDetector> nativeDetectorProvider, Provider<DocumentAutoCaptureHelper> autocaptureHelperProvider, Provider<SchedulersProvider> schedulersProvider) {
		return new CaptureFragmentPresenter_Factory(nativeDetectorProvider, autocaptureHelperProvider, schedulersProvider);
	}

	public static CaptureFragmentPresenter newInstance(NativeDetector nativeDetector, DocumentAutoCaptureHelper autocaptureHelper, SchedulersProvider schedulersProvider) {
		return new CaptureFragmentPresenter(nativeDetector, autocaptureHelper, schedulersProvider);
	}
}
