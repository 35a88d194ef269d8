package com.ixsafen.android.sdk.capture.utils

import android.content.Context

/**
 * The device metadata of the document capture, built from the app context and an id source.
 */
class DeviceMetadataProvider(private val context: Context, private val uuidProvider: UuidProvider)
