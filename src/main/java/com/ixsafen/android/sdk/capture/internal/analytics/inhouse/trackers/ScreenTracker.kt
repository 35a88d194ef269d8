/*
 * Sends screen events for the document type selection and NFC intro screens through
 * IxsafenAnalytics.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.Event
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.EventType
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.PropertyKey

/**
 * Tracks the opening of the SDK screens that have no tracker of their own.
 */
class ScreenTracker(private val analytics: IxsafenAnalytics) {

    fun trackDocumentTypeSelection() = trackScreen(Event.DOCUMENT_TYPE_SELECT)

    fun trackNfcSelect() = trackScreen(Event.NFC_INTRO)

    private fun trackScreen(event: Event) {
        // Each screen event carries only EVENT_TYPE set to SCREEN, which IxsafenAnalytics sends as
        // event_type "screen", adding the session id.
        analytics.track(AnalyticsEvent(event, mapOf(PropertyKey.EVENT_TYPE to EventType.SCREEN)))
    }
}
