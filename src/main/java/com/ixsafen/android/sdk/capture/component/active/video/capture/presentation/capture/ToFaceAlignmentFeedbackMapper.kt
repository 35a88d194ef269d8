/*
 * Turns each face alignment result into the hint the view shows: an off-centre face asks for
 * centring, a too small one to move closer, a too big one to move back.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.FaceAlignment
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.FaceAlignmentFeedback

/**
 * The hint shown for each alignment result; an aligned face needs none.
 */
internal class ToFaceAlignmentFeedbackMapper {

    /**
     * Any other result, the aligned face among them, hides the hint.
     */
    fun map(faceAlignment: FaceAlignment): FaceAlignmentFeedback = when (faceAlignment) {
        FaceAlignment.FaceCenterIsNotAligned.INSTANCE -> FaceAlignmentFeedback.ShowFeedback.FaceNotCentered.INSTANCE
        FaceAlignment.FaceCenterIsAligned.FaceIsTooSmall.INSTANCE -> FaceAlignmentFeedback.ShowFeedback.MoveCloser.INSTANCE
        FaceAlignment.FaceCenterIsAligned.FaceIsTooBig.INSTANCE -> FaceAlignmentFeedback.ShowFeedback.MoveBack.INSTANCE
        else -> FaceAlignmentFeedback.HideFeedback.INSTANCE
    }
}
