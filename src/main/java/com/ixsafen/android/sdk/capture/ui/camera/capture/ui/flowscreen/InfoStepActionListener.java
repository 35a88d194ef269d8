/*
 * Callback reporting whether an info step was confirmed or discarded, by id.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

public interface InfoStepActionListener {
	void onInfoStepConfirmAction(String stepId);

	void onInfoStepDiscardAction(String stepId);
}
