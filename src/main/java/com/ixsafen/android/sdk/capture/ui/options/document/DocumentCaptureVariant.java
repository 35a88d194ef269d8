/*
 * Two capture modes for documents: a photo or a video.
 */
package com.ixsafen.android.sdk.capture.ui.options.document;

public enum DocumentCaptureVariant {
    PHOTO,
    VIDEO,
}
