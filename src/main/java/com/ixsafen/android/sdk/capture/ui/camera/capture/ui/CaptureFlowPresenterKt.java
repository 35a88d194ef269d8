package com.ixsafen.android.sdk.capture.ui.camera.capture.ui;

/**
 * The interval at which the presenter will check if there's enough storage
 * for the recording.
 */
public final class CaptureFlowPresenterKt {
	/**
	 * Storage is rechecked once per second while recording, which bounds how much a recording can
	 * grow past the threshold between checks.
	 */
	private static final long VIDEO_RECORDING_SIZE_CHECK_INTERVAL_MS = 1000L;
}
