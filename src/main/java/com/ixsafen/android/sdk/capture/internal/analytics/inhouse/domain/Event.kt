package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain

/**
 * Names of the analytics events; the lower-case name is sent as the event name.
 */
enum class Event {
    /**
     * The event name sent is the entry name in lower case, e.g. "face_intro", so renaming changes
     * the data sent.
     */
    FLOW_STARTED,
    FLOW_COMPLETED,
    FLOW_EXITED,
    DOCUMENT_TYPE_SELECT,
    NFC_INTRO,
    FACE_INTRO,
    FACE_SELFIE_CAPTURE,
    FACE_SELFIE_CONFIRMATION,
    FACE_SELFIE_UPLOAD_STARTED,
    FACE_SELFIE_UPLOAD_COMPLETED,
    FACE_VIDEO_INTRO,
    FACE_VIDEO_CAPTURE,
    FACE_VIDEO_CAPTURE_ERROR,
    FACE_VIDEO_CONFIRMATION,
    FACE_VIDEO_UPLOAD_STARTED,
    FACE_VIDEO_UPLOAD_COMPLETED
}
