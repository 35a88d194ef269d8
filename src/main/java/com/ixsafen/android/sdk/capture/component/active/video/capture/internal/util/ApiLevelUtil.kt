/*
 * Checks whether the running device's SDK level is at least the given ApiLevel's versionCode.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util

import android.os.Build

internal class ApiLevelUtil {
    fun isApiAtLeast(level: ApiLevel) = Build.VERSION.SDK_INT >= level.versionCode
}
