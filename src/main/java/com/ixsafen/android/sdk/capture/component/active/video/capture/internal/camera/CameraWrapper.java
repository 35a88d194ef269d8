/*
 * Abstracts a camera2 camera. Callers pass the target Surfaces to each mode switch (initialize,
 * preview, recording, reset), can close or clean it up, and can read its CameraCharacteristics.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.view.Surface;

public interface CameraWrapper {
	void initialize(Surface... surfaces);

	void setPreviewMode(Surface... surfaces);

	void setRecordingMode(Surface... surfaces);

	void reset(Surface... surfaces);

	void closeCamera();

	void cleanup();

	CameraCharacteristics getCharacteristics();
}
