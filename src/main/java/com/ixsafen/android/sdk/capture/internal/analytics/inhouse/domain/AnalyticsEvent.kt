package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain

/**
 * One analytics event: what happened and the properties sent with it.
 */
open class AnalyticsEvent(
    val event: Event,
    val properties: Map<PropertyKey, Any?> = emptyMap()
)
