/*
 * Callbacks an info step uses to report an action, a toolbar title resource, and enriched capture
 * metadata.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle;

public interface CaptureInfoStepActionListener {
    void onInfoStepAction(String stepId);

    void onInfoStepToolbarTitle(int titleRes);

    void onMetaDataEnriched(CaptureStepDataBundle bundle);
}
