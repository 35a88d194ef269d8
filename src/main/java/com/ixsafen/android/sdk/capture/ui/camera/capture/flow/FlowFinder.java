/*
 * Picks the BaseFlow that should handle a given Intent.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow;

import android.content.Intent;

public interface FlowFinder {

    BaseFlow findFlow(final Intent intent);
}
