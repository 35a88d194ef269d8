/*
 * Drives the liveness document flow end to end through LivenessFlowRun, which owns the activity, a
 * media server and the painted camera shadows registered in @Config. Each test builds its own run,
 * walks the flow screen by screen with taps, painted frames and time advances, and checks the
 * current screen tag, the flash state of the camera's repeating request, the captured files and
 * the activity result. tearDown closes the run after every test, so each test must assign run
 * before it can fail. Shared helpers finish the flow from the confirmation screen and then check
 * that the upload reached the server.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.app.Activity
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import androidx.appcompat.app.AlertDialog
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.FLOW_INFO_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURED_CONFIRMATION_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURE_BACK_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_ONE_SIDED_DOC_PROGRESS_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_PREVIEW_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_STARTED_CHECK_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_STOP_CHECK_TAG
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.stubs.camera.PaintedCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PaintedCamera.Reader::class, PaintedCamera.Session::class, PaintedCamera.Recorder::class])
class LivenessFlowStartActivityTest {

    /**
     * Set at the start of every test; tearDown would throw if a test ended before assigning it.
     */
    private lateinit var run: LivenessFlowRun

    @After
    fun tearDown() = run.close()

    /**
     * Reads FLASH_MODE from the last repeating request the painted camera saw; the safe call gives
     * null when no repeating request exists.
     */
    private fun flash() = PaintedCamera.lastRepeatingRequest()?.get(CaptureRequest.FLASH_MODE)

    /**
     * Checks a successful finish: RESULT_OK with a liveness response whose front, back and video
     * ids each resolve to stored media on the server.
     */
    private fun assertUploaded() {
        assertEquals(Activity.RESULT_OK, shadowOf(run.activity).resultCode)
        val response = IntentHelper.getDocumentLivenessResponse(shadowOf(run.activity).resultIntent)!!
        listOf(response.frontSide, response.backSide, response.video).forEach { assertNotNull(run.server.getMedia(it)) }
        // Wrapping the sorted ids in a one-element list means the server must hold exactly one
        // document group with exactly these three ids, in any order.
        assertEquals(listOf(listOf(response.frontSide, response.backSide, response.video).sortedBy { it }),
            run.server.documents.map { ids -> ids.sortedBy { it } })
    }

    /**
     * Shared ending for flows that reach the video confirmation screen: confirm, then leave the
     * preview through its first action and wait for the activity to finish.
     */
    private fun finishFromConfirmation() {
        assertEquals(VIDEO_CAPTURED_CONFIRMATION_TAG, run.screen())
        // No repeating request is expected once the confirmation screen is up.
        assertNull(PaintedCamera.lastRepeatingRequest())
        run.tap(R.id.btnConfirm)
        assertEquals(VIDEO_PREVIEW_TAG, run.screen())
        run.tap(R.id.btnFirstAction)
        // waitUntil gives the finish time to happen; the assertion fails the test if it never did.
        run.waitUntil { run.activity.isFinishing }
        assertTrue(run.activity.isFinishing)
    }

    @Test
    fun cardFlowWithAutoCaptureUploadsPhotosAndVideo() {
        // A GB driving licence is two-sided, so the flow captures a front, then a back, then stops
        // the video.
        run = LivenessFlowRun(DocumentType.DRIVING_LICENCE, CountryCode.GB)
        assertEquals(FLOW_INFO_SCREEN_TAG, run.screen())
        // The intro screen keeps the flash off; pressing the action switches the start screen to
        // auto-flash exposure.
        assertEquals(CameraMetadata.FLASH_MODE_OFF, flash())
        run.tap(R.id.btnAction)
        assertEquals(VIDEO_CAPTURE_START_SCREEN_TAG, run.screen())
        assertEquals(CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH, PaintedCamera.lastRepeatingRequest()!![CaptureRequest.CONTROL_AE_MODE])
        // A painted card frame moves the flow from the start screen straight into the started
        // check.
        run.paintCard()
        assertEquals(VIDEO_STARTED_CHECK_TAG, run.screen())
        // After 2000 of advanced time the back-side screen is expected with the torch on.
        run.advance(2000)
        assertEquals(VIDEO_CAPTURE_BACK_SCREEN_TAG, run.screen())
        assertEquals(CameraMetadata.FLASH_MODE_TORCH, flash())
        // The 3000 advance comes before the tap on the capture button.
        run.advance(3000)
        run.tap(R.id.btnCaptureAction)
        assertEquals(VIDEO_STOP_CHECK_TAG, run.screen())
        run.advance(2000)
        finishFromConfirmation()
        assertUploaded()
    }

    @Test
    fun passportFlowWithoutFramesEndsThroughManualButton() {
        // A passport with no country is one-sided, so no card is painted and the capture button is
        // the only way forward.
        run = LivenessFlowRun(DocumentType.PASSPORT, null)
        run.tap(R.id.btnAction)
        // The capture button must be hidden right after the flow starts and only becomes tappable
        // after the 3000 advance.
        assertTrue(!run.isShown(R.id.btnCaptureAction))
        run.advance(3000)
        run.tap(R.id.btnCaptureAction)
        assertEquals(VIDEO_ONE_SIDED_DOC_PROGRESS_TAG, run.screen())
        // The one-sided progress screen turns the torch on within 1000, and after another 5000
        // reaches the stop check.
        run.advance(1000)
        assertEquals(CameraMetadata.FLASH_MODE_TORCH, flash())
        run.advance(5000)
        assertEquals(VIDEO_STOP_CHECK_TAG, run.screen())
        run.advance(2000)
        finishFromConfirmation()
        assertUploaded()
    }

    @Test
    fun backFromBackSideCaptureReturnsToFrontCapture() {
        run = LivenessFlowRun(DocumentType.NATIONAL_IDENTITY_CARD, CountryCode.GB)
        run.tap(R.id.btnAction)
        run.paintCard()
        run.advance(2000)
        // Back press goes through the dispatcher; idle() lets the resulting fragment change settle
        // before the screen is read.
        run.activity.onBackPressedDispatcher.onBackPressed()
        run.idle()
        assertEquals(VIDEO_CAPTURE_START_SCREEN_TAG, run.screen())
    }

    @Test
    fun glaringFrameShowsGlareBubbleAndIsNotCaptured() {
        run = LivenessFlowRun(DocumentType.DRIVING_LICENCE, CountryCode.GB)
        run.tap(R.id.btnAction)
        // A glaring card frame must leave the flow on the start screen and show the info bubble
        // rather than capture.
        run.paintCard(glare = true)
        assertEquals(VIDEO_CAPTURE_START_SCREEN_TAG, run.screen())
        assertTrue(run.isShown(R.id.infoMessageBubble))
    }

    @Test
    fun lowStorageStopsRecordingWithMessage() {
        run = LivenessFlowRun(DocumentType.DRIVING_LICENCE, CountryCode.GB)
        run.tap(R.id.btnAction)
        // Until the stats are registered, one second of recording raises no dialog.
        run.advance(1000)
        assertNull(ShadowDialog.getLatestDialog())
        // Registers 100 total blocks and 1 free and 1 available block for the captured-files
        // directory, so the next check sees almost no space.
        ShadowStatFs.registerStats(run.activity.capturedFilesDir, 100, 1, 1)
        run.advance(1000)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Exactly one file must exist at that point, the driving-licence video.
        assertTrue(run.files().single().startsWith("IXSAFEN_DL_VID_"))
        // Accepting the dialog finishes the activity with RESULT_CANCELED.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run.idle()
        assertTrue(run.activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(run.activity).resultCode)
    }

    @Test
    fun photosAndVideoShareOneSessionAndDiscardStartsANewOne() {
        run = LivenessFlowRun(DocumentType.DRIVING_LICENCE, CountryCode.GB)
        run.tap(R.id.btnAction)
        run.paintCard()
        // Same timing as the auto-capture test: 2000 to reach the back side, then 3000 before
        // tapping capture, then 2000 to reach confirmation.
        run.advance(2000)
        run.advance(3000)
        run.tap(R.id.btnCaptureAction)
        run.advance(2000)
        val files = run.files()
        // The session part is cut from the first image name, e.g. IXSAFEN_DL_IMG_1_abc.jpg gives
        // abc; all three names must then carry that same part, in this order.
        val session = files.first().substringAfter("IXSAFEN_DL_IMG_1_").substringBefore(".")
        assertEquals(listOf("IXSAFEN_DL_IMG_1_$session.jpg", "IXSAFEN_DL_IMG_2_$session.jpg", "IXSAFEN_DL_VID_$session.mp4"), files)
        // Discard returns to the intro screen and leaves no captured file behind.
        run.tap(R.id.btnDiscard)
        assertEquals(FLOW_INFO_SCREEN_TAG, run.screen())
        assertTrue(run.files().isEmpty())
    }
}
