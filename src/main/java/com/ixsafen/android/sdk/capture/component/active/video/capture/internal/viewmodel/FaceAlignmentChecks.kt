package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import kotlin.math.abs

/**
 * Rules that place a face, given in preview coordinates, against the oval.
 */
internal class FaceAlignmentChecks {

    /**
     * The face center may stray from the oval center by the threshold share of the oval width
     * sideways and of the oval height up or down. A flip mirrors the face around the oval center.
     */
    fun isFaceCenterAligned(
        ovalRect: IxsafenRectF,
        faceRect: IxsafenRectF,
        faceCenterOvalRatioThreshold: Float,
        flipHorizontal: Boolean
    ): Boolean {
        // Mirrored x is 2·cx − x. For example, oval center 500 and face center 420 gives 580.
        val faceCenterX = if (flipHorizontal) 2 * ovalRect.centerX - faceRect.centerX else faceRect.centerX
        // With threshold 0.1 and a 400x600 oval, the center may be off by 40 px sideways and 60 px
        // up or down.
        return abs(faceCenterX - ovalRect.centerX) <= ovalRect.width * faceCenterOvalRatioThreshold &&
            abs(faceRect.centerY - ovalRect.centerY) <= ovalRect.height * faceCenterOvalRatioThreshold
    }

    /**
     * Only widths are compared. With a 400 px oval, faces 240 to 420 px wide are neither too small
     * nor too big.
     */
    fun isFaceTooSmall(ovalRect: IxsafenRectF, faceRect: IxsafenRectF): Boolean =
        faceRect.width < ovalRect.width * MIN_FACE_WIDTH_OVAL_WIDTH_RATIO

    fun isFaceTooBig(ovalRect: IxsafenRectF, faceRect: IxsafenRectF): Boolean =
        faceRect.width > ovalRect.width * MAX_FACE_WIDTH_OVAL_WIDTH_RATIO

    companion object {
        const val MIN_FACE_WIDTH_OVAL_WIDTH_RATIO = 0.6F
        const val MAX_FACE_WIDTH_OVAL_WIDTH_RATIO = 1.05F
    }
}
