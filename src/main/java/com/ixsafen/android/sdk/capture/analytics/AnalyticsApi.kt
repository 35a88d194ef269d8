package com.ixsafen.android.sdk.capture.analytics

import com.segment.analytics.Properties

/**
 * Backend that analytics events are handed to.
 */
interface AnalyticsApi {
    fun flush()

    fun track(eventName: String, properties: Properties)
}
