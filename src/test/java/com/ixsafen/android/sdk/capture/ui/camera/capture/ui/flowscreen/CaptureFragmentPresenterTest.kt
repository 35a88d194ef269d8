/*
 * Exercises CaptureFragmentPresenter against a fake view that records each callback as a string in
 * events. Frames are pushed by hand into the shared NativeDetector's frameData, and every
 * scheduler except the timer is trampoline, so results reach the view synchronously on the test
 * thread. The timer is a TestScheduler, so the manual-capture fallback only fires when the test
 * advances virtual time. One test checks which frames trigger auto capture; the other checks when
 * the capture button appears.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.graphics.Rect
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.internal.validation.DocumentProcessingResults
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.AutoCaptureMode
import com.ixsafen.android.sdk.capture.ui.camera.util.DocumentAutoCaptureHelper
import com.ixsafen.android.sdk.capture.utils.CountryCode
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CaptureFragmentPresenterTest {

    /**
     * Virtual clock for the timer scheduler; nothing scheduled on it runs until advanceTimeBy is
     * called.
     */
    private val testTimer = TestScheduler()
    private val schedulers = object : SchedulersProvider {
        override fun getIo() = Schedulers.trampoline()
        override fun getUi() = Schedulers.trampoline()
        override fun getTimer() = testTimer
        override fun getComputation() = Schedulers.trampoline()
    }
    private val detector = NativeDetector()
    /**
     * The same detector instance goes to the presenter and the auto-capture helper, so a frame
     * pushed to detector.frameData reaches both.
     */
    private val presenter = CaptureFragmentPresenter(detector, DocumentAutoCaptureHelper(detector, schedulers), schedulers)
    /**
     * Ordered log of view callbacks that the tests compare against expected lists.
     */
    private val events = mutableListOf<String>()
    private val view = object : CaptureFragmentPresenter.View {
        override fun showCaptureActionButton() {
            events += "button"
        }
        override fun onImageProcessingResult(processingResults: DocumentProcessingResults) {
            events += "result glare=${processingResults.glareResults.hasGlare} " +
                "edges=${processingResults.edgeDetectionResults.hasAll()}"
        }
        override fun captureCurrentFrame() {
            events += "capture"
        }
        override fun clearEdges() = Unit
    }
    /**
     * Italian identity card bundle; its country and type only matter to the presenter through
     * setup.
     */
    private val bundle = CaptureStepDataBundle(CaptureType.DOCUMENT, DocumentType.NATIONAL_IDENTITY_CARD, CountryCode.IT)

    // 200 x 120 luma; the document is asked for at (20, 20)-(180, 100).
    private fun frame(card: Boolean, glare: Boolean = false): DocumentDetectionFrame {
        val area = Rect(20, 20, 180, 100)
        // Each byte's index maps to x = index % 200 and y = index / 200, e.g. index 4020 is (20,
        // 20). The glare branch is checked first, so its 255 square at x 60..89, y 40..69
        // overrides the card value 170; Rect.contains excludes the right and bottom edges, so the
        // card spans x 20..179, y 20..99, and the rest is 30.
        val yuv = ByteArray(200 * 120) { index ->
            val x = index % 200
            val y = index / 200
            when {
                glare && x in 60 until 90 && y in 40 until 70 -> 255
                card && area.contains(x, y) -> 170
                else -> 30
            }.toByte()
        }
        return DocumentDetectionFrame(yuv, 200, 120, 0, area)
    }

    @Test
    fun `auto capture takes the first frame that shows the whole document without glare, once`() {
        // Auto capture on edge detection with a 3000 fallback; setup must precede onResume, which
        // starts listening.
        presenter.setup(view, AutoCaptureMode.CaptureOnEdgeDetected(3000L), bundle, 0L)
        presenter.onResume()

        // Expected: the empty frame finds no edges; the glaring card finds edges but is not
        // captured; the first clean card is captured instead of reported; the next clean card is
        // only reported, so capture happens once.
        listOf(frame(card = false), frame(card = true, glare = true), frame(card = true), frame(card = true))
            .forEach { detector.frameData.onNext(it) }

        assertEquals(
            listOf("result glare=false edges=false", "result glare=true edges=true", "capture", "result glare=false edges=true"),
            events
        )
    }

    @Test
    fun `the capture button shows after the manual fallback delay, or at once without auto capture`() {
        presenter.setup(view, AutoCaptureMode.CaptureOnEdgeDetected(3000L), bundle, 0L)
        presenter.onResume()
        // At 2999 nothing has fired; one more millisecond reaches 3000 and the button appears.
        testTimer.advanceTimeBy(2999, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<String>(), events)
        testTimer.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("button"), events)

        events.clear()
        // onPause before the second setup; with auto capture disabled the button is shown as soon
        // as onResume runs, without advancing time.
        presenter.onPause()
        presenter.setup(view, AutoCaptureMode.Disabled(), bundle, 0L)
        presenter.onResume()
        assertEquals(listOf("button"), events)
    }
}
