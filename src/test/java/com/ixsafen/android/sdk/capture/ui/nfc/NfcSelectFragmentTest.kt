/*
 * Checks that NfcSelectFragment shows its title and subtitle strings and reports each button press
 * to its host as a fragment result under its own request key. The SDK controller is initialised
 * with analytics off, then the fragment is added to a themed AppCompatActivity with commitNow.
 * Listeners for both keys append the delivered key to handed, so the order of results can be
 * compared with the order of clicks.
 */
package com.ixsafen.android.sdk.capture.ui.nfc

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixsafen.android.sdk.capture.EnterpriseFeatures
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import com.ixsafen.api.client.token.Token
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NfcSelectFragmentTest {

    @Test
    fun showsItsTextsAndHandsItsButtonsToTheHost() {
        // The controller is initialised before the fragment is created and attached.
        SdkController.getInstance().init(RuntimeEnvironment.getApplication(), IxsafenConfig(Token("t"), "http://127.0.0.1:9/", NO_ANALYTICS))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Ixsafen_Theme) }.setup().get()
        val fragment = NfcSelectFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()

        assertEquals(activity.getString(R.string.ixsafen_nfc_select_title), view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(activity.getString(R.string.ixsafen_nfc_select_subtitle), view.findViewById<TextView>(R.id.subtitle).text.toString())

        val handed = mutableListOf<String>()
        // Both listeners use the activity as lifecycle owner, which is already started, so results
        // are delivered as soon as they are set.
        listOf(NfcSelectFragment.REQUEST_KEY_PRIMARY_ACTION, NfcSelectFragment.REQUEST_KEY_SECONDARY_ACTION).forEach { key ->
            activity.supportFragmentManager.setFragmentResultListener(key, activity) { requestKey, _ -> handed += requestKey }
        }
        view.findViewById<TextView>(R.id.secondaryAction).performClick()
        view.findViewById<TextView>(R.id.primaryAction).performClick()
        // Secondary was clicked first, so its key must come first; each click delivers only its
        // own key.
        assertEquals(listOf(NfcSelectFragment.REQUEST_KEY_SECONDARY_ACTION, NfcSelectFragment.REQUEST_KEY_PRIMARY_ACTION), handed)
    }
}

// Segment would send the screen events over the network; the SDK's own switch turns it off.
private val NO_ANALYTICS = EnterpriseConfig(EnterpriseFeatures(disableMobileSdkAnalytics = true))
