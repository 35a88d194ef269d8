/*
 * Checks the step configs that DocumentLivenessFlowFactory builds for a French document video
 * capture. It also defines RecordingListeners, one object that serves as all six listeners the
 * factory takes. The factory is given first.mp4 as its video name, and the licence case sets
 * recordedVideoURI afterwards. Reading flowSteps after that must show the new value.
 */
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

/**
 * Keeps info-step action ids, toolbar title resources and enriched bundles in events, in call
 * order, and ignores every other callback. BaseFlowTest uses it too.
 */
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

    // The activity's runs go through the step lists; these are the configs no run reads back.
    @Test
    fun `steps carry their progress, overlay and the video recorded after the factory was built`() {
        val card = factory(DocumentType.DRIVING_LICENCE)
        // This is set after the factory exists and before flowSteps is read. The result step's
        // media URI must be this path, not first.mp4.
        card.recordedVideoURI = "/files/IXSAFEN_DL_VID_session.mp4"
        val steps = card.flowSteps
        // A licence uses the automatic overlay. Its two capture steps, at indexes 1 and 3, count
        // progress as 1 of 2 and 2 of 2.
        assertEquals(DocumentOverlay.Auto, (steps[0] as FlowStep.CaptureInfo).config.documentOverlay)
        assertEquals(FlowProgress(1, 2), (steps[1] as FlowStep.Capture).config.flowProgress)
        assertEquals(FlowProgress(2, 2), (steps[3] as FlowStep.Capture).config.flowProgress)
        assertEquals("/files/IXSAFEN_DL_VID_session.mp4", (steps.last() as FlowStep.Result).config.mediaUri)

        val passport = factory(DocumentType.PASSPORT).flowSteps
        // A passport gets its drawn overlay, and its check step at index 3 carries no progress.
        assertEquals(DocumentOverlay.Hardcoded(R.drawable.ixsafen_passport_overlay),
            (passport[0] as FlowStep.CaptureInfo).config.documentOverlay)
        assertEquals(null, (passport[3] as FlowStep.Check).config.flowProgress)
    }
}
