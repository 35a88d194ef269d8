package com.ixsafen.android.sdk.capture.ui.camera.document.liveness;

/**
 * Upload constants for document liveness: a capture is expected to yield at least two files, sent
 * as image or video media types.
 */
public final class DocumentLivenessServiceKt {
    private static final int EXPECTED_MIN_FILE_COUNT = 2;
    private static final String IMAGE_FILE_TYPE = "image/*";
    private static final String VIDEO_FILE_TYPE = "video/mp4";
}
