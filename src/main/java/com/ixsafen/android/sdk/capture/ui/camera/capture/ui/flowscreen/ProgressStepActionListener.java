/*
 * Callback reporting a step's progress value and the end of its timer.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

public interface ProgressStepActionListener {
	void onProgressUpdate(int progress, String stepId);

	void onProgressStepTimerEnd(String stepId);
}
