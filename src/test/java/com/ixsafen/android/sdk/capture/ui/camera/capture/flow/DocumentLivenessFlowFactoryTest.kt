package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener
import com.ixsafen.android.sdk.capture.ui.options.document.DocumentCaptureVariant
import com.ixsafen.android.sdk.capture.utils.CountryCode
import org.junit.Assert.assertEquals
import org.junit.Test

internal class RecordingListeners : CaptureStepActionListener, InfoStepActionListener, CaptureInfoStepActionListener,
    OverlayView.Listener, ResultStepActionListener, ProgressStepActionListener {
    val events = mutableListOf<Any>()
    override fun onCaptureStepAction(stepId: String) = Unit
    override fun onInfoStepConfirmAction(stepId: String) = Unit
    override fun onInfoStepDiscardAction(stepId: String) = Unit
    override fun onInfoStepAction(stepId: String) {
        events += stepId
    }
    override fun onInfoStepToolbarTitle(titleRes: Int) {
        events += titleRes
    }
    override fun onMetaDataEnriched(bundle: CaptureStepDataBundle) {
        events += bundle
    }
    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) = Unit
    override fun onResultStepConfirmAction(stepId: String) = Unit
    override fun onResultStepDiscardAction(stepId: String) = Unit
    override fun onProgressUpdate(progress: Int, stepId: String) = Unit
    override fun onProgressStepTimerEnd(stepId: String) = Unit
}

class DocumentLivenessFlowFactoryTest {

    private val listeners = RecordingListeners()

    private fun factory(documentType: DocumentType) = DocumentLivenessFlowFactory(
        CaptureStepDataBundle(CaptureType.DOCUMENT, documentType, CountryCode.FR, null, DocumentCaptureVariant.VIDEO),
        "first.mp4", listeners, listeners, listeners, listeners, listeners, listeners
    )

    @Test
    fun `a card is filmed front, check, back, check, then confirmed and previewed`() {
        val factory = factory(DocumentType.DRIVING_LICENCE)
        // The preview plays the video recorded after the factory was built.
        factory.recordedVideoURI = "/files/IXSAFEN_DL_VID_session.mp4"
        val steps = factory.flowSteps

        assertEquals(
            listOf(
                "FLOW_INFO_SCREEN_TAG", "VIDEO_CAPTURE_START_SCREEN", "VIDEO_STARTED_CHECK",
                "VIDEO_CAPTURE_BACK_SCREEN_TAG", "VIDEO_STOP_CHECK_TAG", "VIDEO_CAPTURED_CONFIRMATION_TAG",
                "VIDEO_PREVIEW_TAG"
            ),
            steps.map { it.stepTag }
        )
        assertEquals(
            listOf(FlowStep.CaptureInfo::class, FlowStep.Capture::class, FlowStep.Check::class, FlowStep.Capture::class,
                FlowStep.Check::class, FlowStep.Info::class, FlowStep.Result::class),
            steps.map { it::class }
        )
        val front = (steps[1] as FlowStep.Capture).config
        assertEquals(FlowProgress(1, 2), front.flowProgress)
        assertEquals(AutoCaptureMode.CaptureOnEdgeDetected(3000L), front.autoCaptureMode)
        val back = (steps[3] as FlowStep.Capture).config
        assertEquals(FlowProgress(2, 2), back.flowProgress)
        assertEquals(3000L, back.actionButtonDisplayDelayMs)
        assertEquals(DocumentOverlay.Auto, (steps[0] as FlowStep.CaptureInfo).config.documentOverlay)
        assertEquals("/files/IXSAFEN_DL_VID_session.mp4", (steps.last() as FlowStep.Result).config.mediaUri)
    }

    @Test
    fun `a passport is filmed on one side with a timed progress step`() {
        val steps = factory(DocumentType.PASSPORT).flowSteps

        assertEquals(
            listOf(
                "FLOW_INFO_SCREEN_TAG", "VIDEO_CAPTURE_START_SCREEN", "VIDEO_ONE_SIDED_DOC_PROGRESS_TAG",
                "VIDEO_STOP_CHECK_TAG", "VIDEO_CAPTURED_CONFIRMATION_TAG", "VIDEO_PREVIEW_TAG"
            ),
            steps.map { it.stepTag }
        )
        assertEquals(DocumentOverlay.Hardcoded(R.drawable.ixsafen_passport_overlay),
            (steps[0] as FlowStep.CaptureInfo).config.documentOverlay)
        assertEquals(6000, (steps[2] as FlowStep.Progress).config.timerMs)
        assertEquals(null, (steps[3] as FlowStep.Check).config.flowProgress)
    }
}
