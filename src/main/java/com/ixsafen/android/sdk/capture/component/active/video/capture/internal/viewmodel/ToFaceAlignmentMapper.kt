/*
 * Classifies a face box against the oval guide. The center check runs first, and only a centered
 * face is then checked for size.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF

internal class ToFaceAlignmentMapper(
    private val faceAlignmentChecks: FaceAlignmentChecks
) {
    fun map(
        ovalRect: IxsafenRectF,
        faceRect: IxsafenRectF,
        faceCenterOvalRatioThreshold: Float,
        flipHorizontal: Boolean
    ): FaceAlignment {
        // flipHorizontal reaches only the center check, so the size checks ignore mirroring.
        return if (faceAlignmentChecks.isFaceCenterAligned(
                ovalRect = ovalRect,
                faceRect = faceRect,
                faceCenterOvalRatioThreshold = faceCenterOvalRatioThreshold,
                flipHorizontal = flipHorizontal
            )
        ) {
            // Order decides ties: if a face counts as both too small and too big, too small is
            // returned.
            when {
                faceAlignmentChecks.isFaceTooSmall(
                    ovalRect = ovalRect,
                    faceRect = faceRect
                ) -> FaceAlignment.FaceCenterIsAligned.FaceIsTooSmall.INSTANCE
                faceAlignmentChecks.isFaceTooBig(
                    ovalRect = ovalRect,
                    faceRect = faceRect
                ) -> FaceAlignment.FaceCenterIsAligned.FaceIsTooBig.INSTANCE
                else -> FaceAlignment.FaceCenterIsAligned.FaceIsAligned.INSTANCE
            }
        } else {
            // An off-center face is reported without any size check.
            FaceAlignment.FaceCenterIsNotAligned.INSTANCE
        }
    }
}
