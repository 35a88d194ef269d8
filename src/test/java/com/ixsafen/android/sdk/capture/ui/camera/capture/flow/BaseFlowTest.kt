/*
 * Checks BaseFlow's back navigation and toolbar through a concrete flow over the document liveness
 * steps. captureFlow is a dynamic proxy that records the screen tag passed as showScreen's second
 * argument, and every toolbar config. The finish callback records the result code in the same
 * list, so a test reads screens, toolbars and results from calls in the order they happened.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.app.Activity
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.utils.CountryCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BaseFlowTest {

    private val calls = mutableListOf<Any?>()
    /**
     * Every other CaptureFlow method is ignored and answered with null.
     */
    private val captureFlow = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CaptureFlow::class.java)) { _, method, args ->
        when (method.name) {
            "showScreen" -> calls += args[1]
            "setToolbarConfig" -> calls += args[0]
        }
        null
    } as CaptureFlow

    /**
     * Exposes showFirst and showNext as start and next and takes its steps from
     * DocumentLivenessFlowFactory. The video capture start screen is its only back-stop.
     */
    private inner class CardFlow(bundle: CaptureStepDataBundle) : BaseFlow(captureFlow, { code, _ -> calls += code }) {
        private val listeners = RecordingListeners()
        private val steps = DocumentLivenessFlowFactory(bundle, "", listeners, listeners, listeners, listeners, listeners, listeners).flowSteps
        override fun getFlowSteps() = steps
        override fun start() = showFirst()
        fun next() = showNext()
        override fun getCaptureFilename() = ""
        override fun onStepDisplay(flowStep: FlowStep) = Unit
        override val requiredPermissions = emptyList<String>()
        override fun onImageCaptured() = Unit
        override fun onVideoCaptured() = Unit
        override val backStopStepTags = listOf(DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG)
    }

    private fun flow(type: DocumentType, country: CountryCode?, format: DocumentFormat?) =
        CardFlow(CaptureStepDataBundle(CaptureType.DOCUMENT, type, country, format))
            .apply { documentConfigurationManager = DocumentConfigurationManager() }

    @Test
    fun `back returns to the latest back-stop before the current step, else to the first step, and cancels there`() {
        // Three next calls after start leave the flow past the back-stop. The first back therefore
        // returns to the video capture start screen and the second to the first step. The third,
        // made at the first step, finishes with RESULT_CANCELED.
        val flow = flow(DocumentType.DRIVING_LICENCE, CountryCode.FR, null).apply { start() }
        repeat(3) { flow.next() }
        calls.clear()

        flow.onBackPressed()
        flow.onBackPressed()
        flow.onBackPressed()

        assertEquals(
            listOf(DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG, DocumentFlowConstant.FLOW_INFO_SCREEN_TAG, Activity.RESULT_CANCELED),
            calls.filterNot { it is ToolbarConfig }
        )
        // Seven more next calls run the flow to its end, which finishes with RESULT_OK.
        repeat(7) { flow.next() }
        assertEquals(Activity.RESULT_OK, calls.last())
    }

    @Test
    fun `the toolbar names the document, with the country where one had to be chosen`() {
        // Starts a fresh flow and requires it to set the toolbar exactly once.
        fun toolbar(type: DocumentType, country: CountryCode?, format: DocumentFormat?): ToolbarConfig {
            calls.clear()
            flow(type, country, format).start()
            return calls.filterIsInstance<ToolbarConfig>().single()
        }

        // A French licence card names its country. The folded licence and the passport get a null
        // subtitle, and an identity card with no country gets an empty one.
        assertEquals(ToolbarConfig(R.string.ixsafen_doc_label_licence_upper, "France"),
            toolbar(DocumentType.DRIVING_LICENCE, CountryCode.FR, DocumentFormat.CARD))
        assertEquals(ToolbarConfig(R.string.ixsafen_doc_label_folded_licence_upper, null),
            toolbar(DocumentType.DRIVING_LICENCE, CountryCode.FR, DocumentFormat.FOLDED))
        assertEquals(ToolbarConfig(R.string.ixsafen_doc_label_id_upper, ""),
            toolbar(DocumentType.NATIONAL_IDENTITY_CARD, null, null))
        assertEquals(ToolbarConfig(R.string.ixsafen_doc_label_passport_upper, null),
            toolbar(DocumentType.PASSPORT, CountryCode.FR, null))
    }
}
