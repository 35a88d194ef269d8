package com.ixsafen.android.sdk.capture.analytics

import com.ixsafen.javax.inject.Inject
import com.ixsafen.segment.analytics.Analytics
import com.ixsafen.segment.analytics.Properties

/**
 * Passes each flush and track call straight to the injected Analytics instance.
 */
class SegmentAnalytics @Inject constructor(private val analytics: Analytics) : AnalyticsApi {
    override fun flush() {
        analytics.p()
    }

    override fun track(eventName: String, properties: Properties) {
        analytics.g(eventName, properties)
    }
}
