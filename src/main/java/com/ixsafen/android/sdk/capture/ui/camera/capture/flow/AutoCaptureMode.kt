/*
 * A parcelable choice of auto-capture behaviour in which each variant supplies
 * manualFallBackDelay. Disabled fixes it at 0, and CaptureOnEdgeDetected passes its own
 * fallBackDelayMs up unchanged.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AutoCaptureMode(val manualFallBackDelay: Long) : Parcelable {

    /**
     * autoCaptureDelayMs defaults to 0 when only the fallback delay is given.
     */
    @Parcelize
    data class CaptureOnEdgeDetected(
        val fallBackDelayMs: Long,
        val autoCaptureDelayMs: Long = 0L
    ) : AutoCaptureMode(fallBackDelayMs)

    @Parcelize
    class Disabled : AutoCaptureMode(0L)
}
