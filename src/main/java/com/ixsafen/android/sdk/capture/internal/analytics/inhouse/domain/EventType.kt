package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain

/**
 * Kind of an event, sent under [PropertyKey.EVENT_TYPE].
 */
enum class EventType {
    /**
     * Sent in lower case, like any enum property, e.g. "screen".
     */
    FLOW,
    SCREEN,
    VIEW,
    ACTION
}
