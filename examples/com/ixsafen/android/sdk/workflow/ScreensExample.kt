/*
 * Opens WorkflowFragment in a themed AppCompatActivity and shows two of its screens in turn,
 * printing their visible text and what each tap passes to the host. The SDK is initialised with a
 * token, a local base URL and analytics switched off through NO_ANALYTICS. Result listeners for
 * the three request keys sit on the workflow's child fragment manager, so results from the screens
 * in its container are printed. Each screen is pushed through the workflow's navigator, and the
 * main looper is run before its view is read.
 */
package com.ixsafen.android.sdk.workflow

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.EnterpriseFeatures
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentSelectionFragment
import com.ixsafen.android.sdk.capture.ui.nfc.NfcSelectFragment
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.workflow.internal.ui.WorkflowFragment
import com.ixsafen.api.client.token.Token
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's example: opens the workflow fragment in a host activity, shows the document
 * selection and NFC select screens in its container, prints what they show and what a tap hands on.
 * Run: mvn -B -o test -Dtest=ScreensExample
 */
@RunWith(RobolectricTestRunner::class)
class ScreensExample {

    @Test
    fun run() {
        SdkController.getInstance().init(RuntimeEnvironment.getApplication(), IxsafenConfig(Token("example"), "http://127.0.0.1:9/", NO_ANALYTICS))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Ixsafen_Theme) }.setup().get()
        val workflow = WorkflowFragment()
        // commitNow runs the transaction at once, so requireView on the next line finds the view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, workflow).commitNow()
        println("Workflow opened with its container: " + activity.resources.getResourceEntryName(workflow.requireView().id))
        val host = workflow.childFragmentManager
        // The listeners are tied to the workflow's lifecycle and registered before any screen is
        // shown, so no result from a tap is missed.
        listOf(DocumentSelectionFragment.REQUEST_KEY, NfcSelectFragment.REQUEST_KEY_PRIMARY_ACTION,
            NfcSelectFragment.REQUEST_KEY_SECONDARY_ACTION).forEach { key ->
            host.setFragmentResultListener(key, workflow) { requestKey, result ->
                println("  handed to the host: $requestKey ${result.keySet().associateWith { result.get(it) }}")
            }
        }

        val selection = show(workflow, DocumentSelectionFragment.createInstance(CountryCode.GB, DocumentType.values().toList()))
        println("Document selection for GB among ${DocumentType.values().toList()} shows:")
        print(selection)
        // single() throws unless the passport view holds exactly one visible text.
        println("Tap on ${texts(selection.findViewById(R.id.passport)).single()}:")
        selection.findViewById<View>(R.id.passport).performClick()

        val nfc = show(workflow, NfcSelectFragment())
        println("NFC select shows:")
        print(nfc)
        println("Tap on the primary action, then the secondary one:")
        nfc.findViewById<View>(R.id.primaryAction).performClick()
        nfc.findViewById<View>(R.id.secondaryAction).performClick()
    }

    private fun show(workflow: WorkflowFragment, fragment: Fragment): View {
        // The anonymous Screen returns the fragment already built by the caller, so the caller
        // holds the very instance the navigator shows.
        workflow.workflowViewModel.navigator.replace(object : Screen {
            override fun createFragment() = fragment
        })
        // Lets the transaction run and the io-thread lookups reach the main thread.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // After 20 rounds of idling and 10 ms sleeps, requireView throws if the fragment still has
        // no view.
        return fragment.requireView()
    }

    private fun print(view: View) = texts(view).forEach { println("  $it") }

    /**
     * Depth-first and in child order. A view that is not VISIBLE is skipped with all its children,
     * so a GONE group hides its text even when its children are visible.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

// Segment would send the screen events over the network; the SDK's own switch turns it off.
private val NO_ANALYTICS = EnterpriseConfig(EnterpriseFeatures(disableMobileSdkAnalytics = true))
