/*
 * Stores the analytics session id and its timestamp in a private preferences file. Each property
 * access reads or writes the file.
 */
package com.ixsafen.android.sdk.capture.common.preferences

import android.content.Context

/**
 * The SDK's own shared preferences.
 */
class PreferencesManager(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * This reads null until a session id has been saved. apply commits the change to memory at
     * once and writes it to disk in the background.
     */
    var analyticsSessionId: String?
        get() = preferences.getString(KEY_SESSION_ID, null)
        set(value) = preferences.edit().putString(KEY_SESSION_ID, value).apply()

    /**
     * This reads 0 before any timestamp has been saved.
     */
    var analyticsSessionTimestamp: Long
        get() = preferences.getLong(KEY_SESSION_TIMESTAMP, 0L)
        set(value) = preferences.edit().putLong(KEY_SESSION_TIMESTAMP, value).apply()

    private companion object {
        const val PREFERENCES_NAME = "ixsafen_sdk_preferences"
        const val KEY_SESSION_ID = "analytics_session_id"
        const val KEY_SESSION_TIMESTAMP = "analytics_session_timestamp"
    }
}
