/*
 * Two location values for a guidance video, INTRO and IN_FLOW, with no extra state.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

public enum AVCGuidanceVideoLocation {
    INTRO, IN_FLOW
}
