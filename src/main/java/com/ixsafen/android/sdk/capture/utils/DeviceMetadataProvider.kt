package com.ixsafen.android.sdk.capture.utils

import android.content.Context
import android.os.Build

/**
 * The device's model and OS version, with an id generated once per installation and kept in the
 * app's preferences.
 */
class DeviceMetadataProvider(private val context: Context, private val uuidProvider: UuidProvider) {

    fun provideDeviceMetadata(): DeviceMetadata {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val deviceId = preferences.getString(KEY_DEVICE_ID, null)
            ?: uuidProvider.randomUUID().toString().also {
                preferences.edit().putString(KEY_DEVICE_ID, it).apply()
            }
        return DeviceMetadata(Build.MODEL, Build.VERSION.RELEASE, deviceId)
    }

    data class DeviceMetadata(val model: String, val osVersion: String, val deviceId: String)

    private companion object {
        const val PREFERENCES_NAME = "ixsafen_device_metadata"
        const val KEY_DEVICE_ID = "device_id"
    }
}
