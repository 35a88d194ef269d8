/*
 * Parcelable overlay choice for capture screens: a fixed drawable resource, Auto, or None.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DocumentOverlay : Parcelable {
    @Parcelize
    data class Hardcoded(
        val drawableResId: Int
    ) : DocumentOverlay()

    @Parcelize
    object Auto : DocumentOverlay()

    @Parcelize
    object None : DocumentOverlay()
}
