/*
 * Runs the whole active video capture host under Robolectric through the harness. Faces are
 * painted into the camera, virtual time is advanced, and the tests read the capture view model's
 * state, the feedback label and the screen shown. The paths covered are alignment hints, and a
 * centred face that starts recording after a delay and ends it on the confirmation screen after a
 * head turn each way. They also cover a face-alignment timeout that leads to the no-face screen
 * and back, and the too-short and recording-timeout dialogs that return to alignment.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host

import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureViewModelImpl
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.AvcHarness
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureViewModel.ViewState
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.confirmation.AvcConfirmationFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.nofacedetected.AvcNoFaceDetectedFragment
import com.ixsafen.stubs.camera.PaintedCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PaintedCamera.Reader::class, PaintedCamera.Session::class, PaintedCamera.Recorder::class, AvcHarness.PreviewSurface::class, AvcHarness.PreviewVideo::class,
    AvcHarness.PersistentSurfaceCodec::class])
class AVCHostFragmentTest {

    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var avc: AvcHarness

    @Before
    fun setUp() {
        avc = AvcHarness(folder.root)
        avc.start()
    }

    @After
    fun tearDown() = avc.stop()

    /**
     * Returns the hint text only while its label is shown, and null while the label is hidden.
     */
    private fun feedback(): String? {
        val label = avc.screen!!.requireView().findViewById<TextView>(R.id.feedbackTextView)!!
        return label.text.toString().takeIf { avc.screen!!.requireView().findViewById<android.view.View>(R.id.feedbackLabelView)!!.isShown }
    }

    /**
     * An aligned face does not start recording at once. The state waits in DelayStartRecording
     * until START_RECORDING_DELAY_MILLISECONDS of virtual time have passed.
     */
    private fun alignAndRecord() {
        avc.paintFace()
        assertEquals(ViewState.DelayStartRecording.INSTANCE, avc.viewState)
        avc.advance(ActiveVideoCaptureFragment.START_RECORDING_DELAY_MILLISECONDS)
        assertEquals(ViewState.RecordingStarted.INSTANCE, avc.viewState)
    }

    /**
     * The face leaves first, so that back in alignment nothing starts the next recording.
     */
    private fun dismissDialog() {
        avc.paintNoFace()
        // The latest dialog is the one the last state change opened, and its positive button leads
        // back to face alignment.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        avc.idle()
    }

    @Test
    fun paintedFaceGivesMatchingFeedback() {
        // Each case paints a face that breaks one rule, or no face at all. The state must stay in
        // FaceAlignment after each, so none of them starts recording.
        val cases = listOf(
            R.string.ixsafen_avc_face_alignment_feedback_move_closer to { avc.paintFace(width = 0.25F) },
            R.string.ixsafen_avc_face_alignment_feedback_move_back to { avc.paintFace(width = 0.85F) },
            R.string.ixsafen_avc_face_alignment_feedback_face_not_centered to { avc.paintFace(centerX = 0.15F) },
            R.string.ixsafen_avc_face_alignment_feedback_no_face_detected to { avc.paintNoFace() }
        )
        for ((expected, paint) in cases) {
            paint()
            assertEquals(avc.activity.getString(expected), feedback())
            assertEquals(ViewState.FaceAlignment.INSTANCE, avc.viewState)
        }
    }

    @Test
    fun centredFaceRecordsAndHeadTurnLeadsToConfirmation() {
        alignAndRecord()
        // A second of virtual time before each turn keeps the recording long enough, and the turn
        // to 30 and then -30 degrees finishes it.
        avc.advance(1_000)
        avc.paintFace(tilt = 30F)
        avc.advance(1_000)
        avc.paintFace(tilt = -30F)
        assertEquals(ViewState.RecordingFinished.INSTANCE, avc.viewState)

        // Only after the finish delay does the host replace the capture screen with the
        // confirmation screen. That screen's video_path argument names the non-empty recording.
        avc.advance(ActiveVideoCaptureFragment.FINISH_RECORDING_DELAY_MILLISECONDS)

        val confirmation = avc.screen as AvcConfirmationFragment
        val videoPath = confirmation.requireArguments().getString("video_path")!!
        assertTrue(File(videoPath).length() > 0)
    }

    @Test
    fun noFaceUntilTimeoutShowsNoFaceScreenAndLeadsBack() {
        avc.paintNoFace()
        // With no face until the alignment timeout, the host shows the no-face screen, and its
        // try-again button returns to alignment.
        avc.advance(ActiveVideoCaptureViewModelImpl.FACE_ALIGNMENT_TIMEOUT_MILLISECONDS)
        val noFace = avc.screen as AvcNoFaceDetectedFragment

        noFace.requireView().findViewById<android.view.View>(R.id.avcNoFaceTryAgainButton)!!.performClick()
        avc.idle()

        assertEquals(ViewState.FaceAlignment.INSTANCE, avc.viewState)
    }

    @Test
    fun tooFastTurnAndRecordingTimeoutShowDialogsThatReturnToAlignment() {
        alignAndRecord()
        // Turning both ways with no time in between ends the recording as too short.
        avc.paintFace(tilt = 30F)
        avc.paintFace(tilt = -30F)
        assertEquals(ViewState.RecordingIsTooShort.INSTANCE, avc.viewState)
        dismissDialog()
        assertEquals(ViewState.FaceAlignment.INSTANCE, avc.viewState)

        alignAndRecord()
        // Recording until the timeout without any turn gives the timeout dialog.
        avc.advance(ActiveVideoCaptureViewModelImpl.RECORDING_TIMEOUT_MILLISECONDS)
        assertEquals(ViewState.RecordingTimeout.INSTANCE, avc.viewState)
        dismissDialog()
        assertEquals(ViewState.FaceAlignment.INSTANCE, avc.viewState)
    }
}
