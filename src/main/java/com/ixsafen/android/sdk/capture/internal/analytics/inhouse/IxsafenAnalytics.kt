package com.ixsafen.android.sdk.capture.internal.analytics.inhouse

import com.ixsafen.android.sdk.capture.analytics.AnalyticsApi
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.UiAlerts
import com.segment.analytics.Properties

/**
 * Turns SDK analytics events into named events with properties for the chosen [AnalyticsApi].
 * Keys and enum values are sent in lower case, with the session id added to every event.
 */
class IxsafenAnalytics(
    private val analyticsApi: AnalyticsApi,
    private val sessionIdProvider: SessionIdProvider
) {
    fun track(event: AnalyticsEvent) {
        val properties = Properties()
        event.properties.forEach { (key, value) ->
            properties.putValue(key.name.lowercase(), value.toPropertyValue())
        }
        // Fetching the id also refreshes the session timestamp, so every tracked event keeps the
        // session alive.
        properties.putValue(SESSION_ID, sessionIdProvider.getSessionId())
        // The session id is put after the event's own properties and overwrites any of them under
        // the same key.
        analyticsApi.track(event.event.name.lowercase(), properties)
    }

    /**
     * UiAlerts is sent as its type's lower-case name, e.g. "warning"; other values, null included,
     * pass unchanged.
     */
    private fun Any?.toPropertyValue(): Any? = when (this) {
        is Enum<*> -> name.lowercase()
        is UiAlerts -> type.name.lowercase()
        else -> this
    }

    companion object {
        const val SESSION_ID = "session_id"
    }
}
