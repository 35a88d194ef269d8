/*
 * Tests three face alignment steps in isolation: placing a face box against a 200 by 320 oval,
 * moving a box from input-image coordinates onto the preview, and turning an alignment into the
 * hint shown to the user. The alignment mapper is given the capture view model's own centre
 * threshold, so these cases follow that constant.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureViewModelImpl.Companion.FACE_CENTER_OVAL_RATIO_THRESHOLD
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ToFaceAlignmentFeedbackMapper
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import org.junit.Assert.assertEquals
import org.junit.Test

class FaceAlignmentRulesTest {

    private val oval = IxsafenRectF(0F, 0F, 200F, 320F)
    private val mapper = ToFaceAlignmentMapper(FaceAlignmentChecks())

    /**
     * Builds a box of the given width, 1.3 times as tall, centred on the point. For example,
     * face(100F, 160F, 160F) spans 20..180 across and 56..264 down, centred in the oval.
     */
    private fun face(centerX: Float, centerY: Float, width: Float) =
        IxsafenRectF(centerX - width / 2, centerY - width * 0.65F, centerX + width / 2, centerY + width * 0.65F)

    private fun align(face: IxsafenRectF) = mapper.map(oval, face, FACE_CENTER_OVAL_RATIO_THRESHOLD, flipHorizontal = false)

    @Test
    fun centreIsCheckedBeforeSizeAndSizeHasBothBounds() {
        assertEquals(FaceAlignment.FaceCenterIsAligned.FaceIsAligned.INSTANCE, align(face(100F, 160F, 160F)))
        // This face is off centre by 10 in each direction, which is still within the threshold,
        // and it is 100 wide against the oval's 200, so it is too small.
        assertEquals(FaceAlignment.FaceCenterIsAligned.FaceIsTooSmall.INSTANCE, align(face(110F, 150F, 100F)))
        // At 230 wide the face is wider than the oval itself.
        assertEquals(FaceAlignment.FaceCenterIsAligned.FaceIsTooBig.INSTANCE, align(face(100F, 170F, 230F)))
        // At x 140 the centre is out of tolerance. The face is also small, yet not-aligned wins,
        // because the centre is tested before the size.
        assertEquals(FaceAlignment.FaceCenterIsNotAligned.INSTANCE, align(face(140F, 160F, 100F)))
        // This face has the width that was aligned above and is offset 60 vertically only, so it
        // fails on its centre alone.
        assertEquals(FaceAlignment.FaceCenterIsNotAligned.INSTANCE, align(face(100F, 220F, 160F)))
    }

    @Test
    fun faceInTheInputImageLandsOnTheCroppedPreview() {
        // An input of 480 by 640 is shown on a 320 by 470 preview. The scale is 470 / 640 =
        // 0.734375, so the input fills the height and becomes 352.5 wide. That leaves cut = (352.5
        // - 320) / 2 = 16.25 px cropped from each side.
        val input = IxsafenRectF(0F, 0F, 480F, 640F)
        val preview = IxsafenRectF(0F, 0F, 320F, 470F)
        val scale = 470F / 640F
        val cut = (480F * scale - 320F) / 2

        val mapped = ToPreviewCoordinatesTransformer().transform(input, IxsafenRectF(40F, 100F, 240F, 300F), preview)

        // The left edge 40 maps to 40 * 0.734375 - 16.25 = 13.125. Vertical edges are only scaled,
        // so top 100 becomes 73.4375.
        assertEquals(40F * scale - cut, mapped.left, 0.01F)
        assertEquals(100F * scale, mapped.top, 0.01F)
        assertEquals(240F * scale - cut, mapped.right, 0.01F)
        assertEquals(300F * scale, mapped.bottom, 0.01F)
    }

    @Test
    fun eachAlignmentGetsItsHint() {
        val feedback = ToFaceAlignmentFeedbackMapper()
        // Each misalignment gets its own hint, and an aligned face hides the hint.
        assertEquals(FaceAlignmentFeedback.ShowFeedback.FaceNotCentered.INSTANCE, feedback.map(FaceAlignment.FaceCenterIsNotAligned.INSTANCE))
        assertEquals(FaceAlignmentFeedback.ShowFeedback.MoveCloser.INSTANCE, feedback.map(FaceAlignment.FaceCenterIsAligned.FaceIsTooSmall.INSTANCE))
        assertEquals(FaceAlignmentFeedback.ShowFeedback.MoveBack.INSTANCE, feedback.map(FaceAlignment.FaceCenterIsAligned.FaceIsTooBig.INSTANCE))
        assertEquals(FaceAlignmentFeedback.HideFeedback.INSTANCE, feedback.map(FaceAlignment.FaceCenterIsAligned.FaceIsAligned.INSTANCE))
    }
}
