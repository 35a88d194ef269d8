/*
 * Callback reporting an action taken on a capture step, by id.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

public interface CaptureStepActionListener {
    void onCaptureStepAction(String stepId);
}
