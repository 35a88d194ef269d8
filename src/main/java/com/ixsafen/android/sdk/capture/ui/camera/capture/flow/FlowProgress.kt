/*
 * Parcelable step position, e.g. FlowProgress(1, 2) for front-side steps.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlowProgress(
    val stepNumber: Int,
    val totalSteps: Int
) : Parcelable
