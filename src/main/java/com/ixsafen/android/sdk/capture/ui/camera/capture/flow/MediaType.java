/*
 * Tells whether captured media is a video or a still image.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow;

public enum MediaType {
    VIDEO,
    IMAGE
}
