/*
 * Checks DocumentSelectionFragment inside a themed AppCompatActivity, with the SDK controller
 * initialised in setUp and analytics turned off. The helper open adds the fragment and polls the
 * main looper until the passport button becomes visible, since the supported list arrives
 * asynchronously. One test checks the visible buttons for France and that a tap hands the chosen
 * type to the host through a fragment result; the other checks that unsupported types are hidden
 * for GB.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.EnterpriseFeatures
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.token.Token
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentSelectionFragmentTest {

    /**
     * Recreated before each test by setUp, after the controller is initialised.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        SdkController.getInstance().init(RuntimeEnvironment.getApplication(), IxsafenConfig(Token("t"), "http://127.0.0.1:9/", NO_ANALYTICS))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Ixsafen_Theme) }.setup().get()
    }

    @Test
    fun showsTheSupportedDocumentsAndHandsATapToTheHost() {
        // For France all three requested types are supported and shown, in layout order.
        val view = open(CountryCode.FR, listOf(DocumentType.PASSPORT, DocumentType.DRIVING_LICENCE, DocumentType.NATIONAL_IDENTITY_CARD))
        assertEquals(listOf(R.id.passport, R.id.drivingLicence, R.id.identityCard), visibleButtons(view))

        var chosen: Any? = null
        // The listener must be registered before the click; the chosen type arrives as a
        // serializable under KEY_DOCUMENT_TYPE.
        activity.supportFragmentManager.setFragmentResultListener(DocumentSelectionFragment.REQUEST_KEY, activity) { _, result ->
            chosen = result.getSerializable(DocumentSelectionFragment.KEY_DOCUMENT_TYPE)
        }
        view.findViewById<View>(R.id.drivingLicence).performClick()
        assertEquals(DocumentType.DRIVING_LICENCE, chosen)
    }

    @Test
    fun hidesTheDocumentsUnsupportedForTheCountry() {
        // For GB the identity card is hidden even though requested; passport and residence permit
        // stay visible.
        val view = open(CountryCode.GB, listOf(DocumentType.PASSPORT, DocumentType.NATIONAL_IDENTITY_CARD, DocumentType.RESIDENCE_PERMIT))
        assertEquals(listOf(R.id.passport, R.id.residencePermit), visibleButtons(view))
    }

    /**
     * Adds the fragment and polls up to 200 times with a 10 ms sleep, about two seconds, returning
     * as soon as the passport button shows and returning the view anyway when it never does.
     */
    private fun open(countryCode: CountryCode, docTypes: List<DocumentType>): View {
        val fragment = DocumentSelectionFragment.createInstance(countryCode, docTypes)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Passport visibility is used as the sign that the supported list has been applied; both
        // tests request passport.
        val passport = fragment.requireView().findViewById<View>(R.id.passport)
        // The supported documents are looked up on the io scheduler and shown on the main thread.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (passport.visibility == View.VISIBLE) return fragment.requireView()
            Thread.sleep(10)
        }
        return fragment.requireView()
    }

    /**
     * Returns the ids of the four document buttons that are visible, in this fixed order.
     */
    private fun visibleButtons(view: View) =
        listOf(R.id.passport, R.id.drivingLicence, R.id.identityCard, R.id.residencePermit)
            .filter { view.findViewById<View>(it).visibility == View.VISIBLE }
}

// Segment would send the screen events over the network; the SDK's own switch turns it off.
private val NO_ANALYTICS = EnterpriseConfig(EnterpriseFeatures(disableMobileSdkAnalytics = true))
