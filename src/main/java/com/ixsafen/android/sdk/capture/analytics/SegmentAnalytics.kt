/*
 * Implements AnalyticsApi by passing each flush and track call unchanged to the injected Segment
 * Analytics instance.
 */
package com.ixsafen.android.sdk.capture.analytics

import javax.inject.Inject
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

class SegmentAnalytics @Inject constructor(private val analytics: Analytics) : AnalyticsApi {
    override fun flush() {
        analytics.flush()
    }

    override fun track(eventName: String, properties: Properties) {
        analytics.track(eventName, properties)
    }
}
