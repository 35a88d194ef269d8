/*
 * Walks the document video flow twice through LivenessFlowRun, once for a GB driving-licence card
 * and once for a passport with no country. After each tap or clock step it prints the current
 * screen, the action bar title and the number of captured files. The card run paints a card so
 * capture happens on its own; the passport run taps the capture button. Each run ends by waiting
 * for the activity to finish, then printing and closing its result.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.stubs.camera.PaintedCamera
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The document video flow for a driving-licence card (auto-capture on painted frames) and for a
 * passport (manual button), as a user goes through it, printing each screen and the result:
 * mvn -B -o test -Dtest=DocumentLivenessExample
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PaintedCamera.Reader::class, PaintedCamera.Session::class, PaintedCamera.Recorder::class])
class DocumentLivenessExample {

    @Test
    fun run() {
        with(LivenessFlowRun(DocumentType.DRIVING_LICENCE, CountryCode.GB)) {
            show("card: started")
            tap(R.id.btnAction); show("tapped start")
            paintCard(); show("painted a card, auto-captured")
            advance(2000); show("after the tick")
            // The 3000 ms advance comes before the capture tap, so the tap arrives after that much
            // time has passed on the capture screen.
            advance(3000); tap(R.id.btnCaptureAction); show("tapped capture (back)")
            advance(2000); show("after the tick")
            tap(R.id.btnConfirm); show("tapped confirm")
            // waitUntil runs until the activity is finishing, so the result intent and code are
            // set before result() reads them.
            tap(R.id.btnFirstAction); waitUntil { activity.isFinishing }; result()
        }
        with(LivenessFlowRun(DocumentType.PASSPORT, null)) {
            show("passport: started")
            tap(R.id.btnAction); show("tapped start")
            advance(3000); tap(R.id.btnCaptureAction); show("tapped capture")
            advance(6000); show("after the progress")
            advance(2000); show("after the tick")
            tap(R.id.btnConfirm); show("tapped confirm")
            tap(R.id.btnFirstAction); waitUntil { activity.isFinishing }; result()
        }
    }

    /**
     * The safe call prints "null" when the activity has no action bar.
     */
    private fun LivenessFlowRun.show(what: String) =
        println("$what -> ${screen()} '${activity.supportActionBar?.title}', ${files().size} files captured")

    /**
     * Reads the result intent and code the activity set, prints them with the server's documents,
     * then closes the run so the next flow starts fresh.
     */
    private fun LivenessFlowRun.result() {
        val response = IntentHelper.getDocumentLivenessResponse(shadowOf(activity).resultIntent)
        println("result ${shadowOf(activity).resultCode} (OK=-1) $response, documents ${server.documents}")
        close()
    }
}
