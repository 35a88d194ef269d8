/*
 * Builds a device name from Build fields, dropping the manufacturer when the model name already
 * contains it, compared case-insensitively with the root locale.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util

import android.os.Build
import java.util.Locale

internal class DeviceUtils {
    fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.lowercase(Locale.ROOT).contains(manufacturer.lowercase(Locale.ROOT))) model else "$manufacturer $model"
    }
}
