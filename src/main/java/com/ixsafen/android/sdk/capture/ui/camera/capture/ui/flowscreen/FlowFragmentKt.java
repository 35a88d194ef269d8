package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

public final class FlowFragmentKt {
	/**
	 * Bundle keys for a screen's arguments, and senders and readers must use the same strings.
	 */
	public static final String KEY_SCREEN_CONFIG = "KEY_SCREEN_CONFIG";

	public static final String KEY_FLOW_STEP_ID = "KEY_FLOW_STEP_ID";
}
