package com.ixsafen.android.sdk.capture.internal.util

import android.graphics.RectF

/**
 * A plain rectangle of float edges, kept as a value so that it can be copied and compared.
 */
data class IxsafenRectF(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    /**
     * Edges are not ordered, so left greater than right gives a negative width.
     */
    val width: Float
        get() = right - left

    val height: Float
        get() = bottom - top

    val centerX: Float
        get() = (left + right) / 2f

    val centerY: Float
        get() = (top + bottom) / 2f

    companion object {
        /**
         * Copies the four floats, so later changes to the mutable RectF do not reach this value.
         */
        fun RectF.toIxsafenRectF() = IxsafenRectF(left, top, right, bottom)
    }
}
