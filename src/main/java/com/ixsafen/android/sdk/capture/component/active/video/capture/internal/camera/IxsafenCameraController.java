/*
 * Controls video capture: initialize with a preview Surface, start and stop recording, reset,
 * react to stop and destroy, and expose the video file path.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera;

import android.view.Surface;

public interface IxsafenCameraController {
	void initialize(Surface previewOutput);

	void startRecording();

	void stopRecording();

	void reset();

	void onStop();

	void onDestroy();

	String getVideoFilePath();
}
