/*
 * Gives one id to a run of events and a new one once too long has passed since the previous call.
 * Both the id and the time of the last call are read from and written to the preferences manager.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse

import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager
import com.ixsafen.android.sdk.capture.utils.TimeProvider
import com.ixsafen.android.sdk.capture.utils.UuidProvider

/**
 * Id of the analytics session: kept in the preferences and renewed after
 * [SESSION_TIMEOUT_MS] without an event.
 */
class SessionIdProvider(
    private val uuidProvider: UuidProvider,
    private val timeProvider: TimeProvider,
    private val preferencesManager: PreferencesManager
) {
    fun getSessionId(): String {
        val now = timeProvider.getCurrentTimestamp()
        val storedId = preferencesManager.analyticsSessionId
        // The gap is measured from the previous call, not from the session start: with calls at 0,
        // 29 and 58 minutes, no gap exceeds the timeout, so the id stays the same.
        val sessionId = if (storedId == null ||
            now - preferencesManager.analyticsSessionTimestamp > SESSION_TIMEOUT_MS
        ) {
            uuidProvider.randomUUID().toString().also { preferencesManager.analyticsSessionId = it }
        } else {
            storedId
        }
        preferencesManager.analyticsSessionTimestamp = now
        return sessionId
    }

    companion object {
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, or 30 minutes.
         */
        const val SESSION_TIMEOUT_MS = 30 * 60 * 1000L
    }
}
