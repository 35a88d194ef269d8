package com.ixsafen.android.sdk.capture.ui

/**
 * What a capture screen records: a document, a face photo or a face video.
 */
enum class CaptureType {
    /**
     * Serialized bundles hold entries by name, so renaming one breaks reading them.
     */
    DOCUMENT,
    FACE,
    VIDEO
}
