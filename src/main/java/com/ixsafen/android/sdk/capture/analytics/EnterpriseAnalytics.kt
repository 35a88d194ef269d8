/*
 * Implements AnalyticsApi with empty flush and track, so every event is dropped.
 */
package com.ixsafen.android.sdk.capture.analytics

import javax.inject.Inject
import com.segment.analytics.Properties

class EnterpriseAnalytics @Inject constructor() : AnalyticsApi {
    override fun flush() {
    }

    override fun track(eventName: String, properties: Properties) {
    }
}
