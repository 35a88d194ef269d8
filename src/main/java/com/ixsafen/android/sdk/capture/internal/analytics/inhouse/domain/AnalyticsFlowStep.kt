package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain

/**
 * Step of the flow an event belongs to, sent under [PropertyKey.STEP].
 */
enum class AnalyticsFlowStep {
    /**
     * Sent as "face" through the lower-casing of enum values.
     */
    FACE
}
