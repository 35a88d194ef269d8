package com.ixsafen.android.sdk.capture.document

/**
 * Kind of document media sent to the upload endpoint; [value] is what the API receives.
 */
enum class DocumentMediaType(val value: String) {
    /**
     * Only the string goes to the API, so entries may be renamed but their strings must not
     * change.
     */
    DOCUMENT_PHOTO("document_photo"),
    DOCUMENT_LIVENESS_VIDEO("document_liveness_video")
}
