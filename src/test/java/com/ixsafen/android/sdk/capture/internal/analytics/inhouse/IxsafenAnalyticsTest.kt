/*
 * Checks that in-house analytics events reach the analytics API with their names and properties,
 * each carrying a session id. The API object records every track call in tracked. The session id
 * provider reads its time from now, so a test can move the clock between events.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse

import com.ixsafen.android.sdk.capture.analytics.AnalyticsApi
import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.FlowEvents
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.LivenessEventsCurrent
import com.ixsafen.android.sdk.capture.utils.TimeProvider
import com.ixsafen.android.sdk.capture.utils.UuidProvider
import com.segment.analytics.Properties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IxsafenAnalyticsTest {
    private val tracked = mutableListOf<Pair<String, Properties>>()
    /**
     * Starts at 1,000 ms, and the tests add to it to move the session clock.
     */
    private var now = 1_000L

    private val analytics = IxsafenAnalytics(
        object : AnalyticsApi {
            override fun flush() = Unit
            override fun track(eventName: String, properties: Properties) {
                tracked += eventName to properties
            }
        },
        SessionIdProvider(
            UuidProvider(),
            object : TimeProvider() {
                override fun getCurrentTimestamp() = now
            },
            PreferencesManager(RuntimeEnvironment.getApplication())
        )
    )

    @Test
    fun eventsReachTheBackendWithTheirPropertiesAndTheSessionId() {
        analytics.track(FlowEvents.FlowStarted.INSTANCE)
        analytics.track(LivenessEventsCurrent.LivenessChallenge(2))
        analytics.track(LivenessEventsCurrent.FaceDetectionTimeout)

        // FlowStarted, a liveness challenge numbered 2 and the face detection timeout become these
        // three names. The challenge number appears as step2 in the second event's properties.
        assertEquals(listOf("flow_started", "face_video_capture", "face_video_capture_error"), tracked.map { it.first })
        // Every event gets the same session_id, added next to its own properties.
        val sessionId = tracked[0].second.getString("session_id")
        assertEquals(mapOf("event_type" to "flow", "session_id" to sessionId), tracked[0].second)
        assertEquals(
            mapOf("event_type" to "screen", "step" to "face", "video_capture_step" to "step2", "session_id" to sessionId),
            tracked[1].second
        )
        assertEquals(mapOf("event_type" to "view", "ui_alerts" to "warning", "session_id" to sessionId), tracked[2].second)
    }

    @Test
    fun sessionIdIsRenewedOnlyAfterTheSessionTimedOut() {
        analytics.track(FlowEvents.FlowStarted.INSTANCE)
        // A gap of exactly SESSION_TIMEOUT_MS keeps the session, so the first two events share an
        // id. The next gap, one millisecond longer, gives the third event a new id.
        now += SessionIdProvider.SESSION_TIMEOUT_MS
        analytics.track(FlowEvents.FlowCompleted.INSTANCE)
        now += SessionIdProvider.SESSION_TIMEOUT_MS + 1
        analytics.track(FlowEvents.FlowStarted.INSTANCE)

        val ids = tracked.map { it.second.getString("session_id") }
        assertEquals(ids[0], ids[1])
        assertNotEquals(ids[1], ids[2])
    }
}
