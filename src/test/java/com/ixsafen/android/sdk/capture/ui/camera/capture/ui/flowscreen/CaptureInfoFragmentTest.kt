/*
 * Checks the intro step of the document liveness flow for a French driving licence inside a themed
 * AppCompatActivity. The SDK controller is initialised first, the flow factory builds its steps
 * with one RecordingListeners in every listener role, and the first step's fragment is added and
 * the main looper idled. The test then reads the format dialog, picks the folded format, and
 * checks the recorded listener events, the overlay texts and the overlay drawable. Finally the
 * action button must report the intro's tag to the listeners.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.OverlayTextView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.FLOW_INFO_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentLivenessFlowFactory
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.RecordingListeners
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.getStepInstance
import com.ixsafen.android.sdk.capture.ui.options.document.DocumentCaptureVariant
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.token.Token
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CaptureInfoFragmentTest {

    /**
     * One recorder serves all six listener roles, so events holds their calls in the order they
     * happen.
     */
    private val listeners = RecordingListeners()
    private val events = listeners.events

    /**
     * Returns the text of the child at index inside the overlay text container, which must be a
     * TextView.
     */
    private fun text(view: View, index: Int) =
        (view.findViewById<OverlayTextView>(R.id.overlayTextContainer).getChildAt(index) as TextView).text.toString()

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun `the intro of a French licence asks for its format and shows the folded texts and overlay`() {
        // The controller must be initialised before the flow fragment is created and shown.
        SdkController.getInstance().init(RuntimeEnvironment.getApplication(), IxsafenConfig(Token("token"), "http://127.0.0.1:1/"))
        val bundle = CaptureStepDataBundle(
            CaptureType.DOCUMENT, DocumentType.DRIVING_LICENCE, CountryCode.FR, null, DocumentCaptureVariant.VIDEO
        )
        // The first flow step is the intro screen; getStepInstance turns it into the fragment
        // under test.
        val intro = DocumentLivenessFlowFactory(bundle, "", listeners, listeners, listeners, listeners, listeners, listeners)
            .flowSteps.first().getStepInstance()
        // The theme is set before setup so the fragment's views inflate with the SDK theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Ixsafen_Theme) }.setup().get()

        // commitNow attaches the fragment synchronously; idling the main looper then runs posted
        // work such as showing the dialog.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, intro, FLOW_INFO_SCREEN_TAG).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = intro.requireView()

        // Before a format is chosen the dialog asks for the licence format and the overlay stays
        // hidden.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(string(R.string.ixsafen_doc_capture_prompt_title_license), dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.documentOverlay).visibility)

        // Choosing the folded format closes the dialog, reports the bundle with FOLDED plus the
        // folded-licence label, and switches texts and overlay to the folded front.
        dialog.findViewById<View>(R.id.foldedFormat).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, dialog.isShowing)
        assertEquals(listOf(bundle.copy(documentFormat = DocumentFormat.FOLDED), R.string.ixsafen_doc_label_folded_licence_upper), events)
        assertEquals(string(R.string.ixsafen_doc_capture_header_folded_doc_front), text(view, 0))
        assertEquals(string(R.string.ixsafen_doc_capture_detail_folded_doc_front), text(view, 1))
        val overlay = view.findViewById<ImageView>(R.id.documentOverlay)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(R.drawable.ixsafen_french_driving_licence_overlay, shadowOf(overlay.drawable).createdFromResId)

        // The action button's last recorded event is the intro screen's tag.
        view.findViewById<View>(R.id.btnAction).performClick()
        assertEquals(FLOW_INFO_SCREEN_TAG, events.last())
    }
}
