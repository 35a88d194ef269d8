/*
 * Callback reporting whether a result step was confirmed or discarded, by id.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

public interface ResultStepActionListener {
    void onResultStepConfirmAction(String stepId);

    void onResultStepDiscardAction(String stepId);
}
