/*
 * Two visual themes, dark or light, passed to CaptureFlow.setTheme.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui;

public enum ThemeStyle {
	DARK,

	LIGHT
}
