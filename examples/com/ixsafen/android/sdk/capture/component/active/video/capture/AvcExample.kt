/*
 * Runs the active video capture in its host fragment under Robolectric, with camera, preview and
 * codec shadows standing in for the hardware. It first writes two guidance files of 2048 and 1024
 * bytes into the harness assets directory. It fetches the intro guidance, deletes that file and
 * fetches it again, then fetches the in-flow one. It then starts the capture screen, subscribes to
 * its state, feedback and head-turn streams, feeds painted frames while advancing the clock, reads
 * the recorded file from the confirmation screen and taps upload. Every wait goes through
 * waitUntil, which runs the main looper between checks.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.host.AVCHostComponent
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.AVCGuidanceVideoLocation
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.AVCGuidanceVideoViewModel.GuidanceVideoViewState
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCHostFragment
import com.ixsafen.stubs.camera.PaintedCamera
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The active video capture in its host fragment, against the SDK API stand-in, printing each state:
 * the guidance videos, face alignment on painted frames, the head turn, the confirmation and the
 * upload. mvn -B -o test -Dtest=AvcExample
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PaintedCamera.Reader::class, PaintedCamera.Session::class, PaintedCamera.Recorder::class,
    AvcHarness.PreviewSurface::class, AvcHarness.PreviewVideo::class, AvcHarness.PersistentSurfaceCodec::class])
class AvcExample {

    /**
     * TemporaryFolder gives each run a fresh directory that JUnit removes afterwards, and the
     * harness keeps its assets and recordings under it.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun run() {
        val avc = AvcHarness(folder.root)
        // The bytes count up and wrap, so index 255 holds -1 and index 256 holds 0 again.
        File(avc.assetsDir, "avc_guidance_intro.mp4").writeBytes(ByteArray(2048) { it.toByte() })
        File(avc.assetsDir, "avc_guidance_in_flow.mp4").writeBytes(ByteArray(1024) { it.toByte() })
        avc.startSdk()
        val component = AVCHostComponent(SdkController.getInstance().sdkComponent)
        guidance(component, AVCGuidanceVideoLocation.INTRO)
        File(avc.assetsDir, "avc_guidance_intro.mp4").delete()
        println("intro video removed from the server")
        // This second intro fetch runs after the file is gone, so it prints what the view model
        // reports for a missing video.
        guidance(component, AVCGuidanceVideoLocation.INTRO)
        guidance(component, AVCGuidanceVideoLocation.IN_FLOW)

        avc.start()
        // The listener is registered before any frame is painted, so the media id the host posts
        // under REQUEST_KEY at the end is printed.
        avc.activity.supportFragmentManager.setFragmentResultListener(AVCHostFragment.REQUEST_KEY, avc.activity) { _, result ->
            println("host got media id ${result.getString(AVCHostFragment.KEY_MEDIA_ID)}")
        }
        val capture = avc.screen as ActiveVideoCaptureFragment
        capture.viewModel.viewState.subscribe { println("  state ${it.javaClass.simpleName}") }
        capture.viewModel.faceAlignmentFeedback.subscribe { println("  feedback ${it.javaClass.simpleName}") }
        // skip(1) drops the first head-turn value emitted after subscribing, so only the states
        // that follow are printed.
        capture.headTurnGuidanceViewModel.headTurnState.skip(1).subscribe { println("  head turn $it") }

        println("paint: no face"); avc.paintNoFace()
        println("paint: small face"); avc.paintFace(width = 0.25F)
        println("paint: face off to the side"); avc.paintFace(centerX = 0.15F)
        println("paint: centred face"); avc.paintFace()
        // Advancing by the fragment's own start delay moves the clock to the point where recording
        // should begin after the centred face.
        println("after the start delay"); avc.advance(ActiveVideoCaptureFragment.START_RECORDING_DELAY_MILLISECONDS)
        avc.advance(1_000)
        // The tilts of +30 and -30 degrees, each after one second, give a turn to each side.
        println("paint: head turned one way"); avc.paintFace(tilt = 30F)
        avc.advance(1_000)
        println("paint: head turned the other way"); avc.paintFace(tilt = -30F)
        avc.advance(ActiveVideoCaptureFragment.FINISH_RECORDING_DELAY_MILLISECONDS)
        // The !! fails the run with an exception if no screen is showing once the finish delay has
        // passed.
        val confirmation = avc.screen!!
        val videoPath = confirmation.requireArguments().getString("video_path")
        // The byte length of the file at video_path shows whether the recorder wrote anything.
        println("screen ${confirmation.javaClass.simpleName}, video $videoPath (${File(videoPath!!).length()} bytes)")

        println("tap: upload")
        confirmation.requireView().findViewById<View>(R.id.avcConfirmationUploadButton)!!.performClick()
        val message = confirmation.requireView().findViewById<TextView>(R.id.avcConfirmationMessage)!!
        waitUntil { message.isShown }
        println("confirmation shows '${message.text}'")
        avc.stop()
    }

    /**
     * Starts from Loading and stores each state the view model emits. It then polls until a
     * different state arrives, prints the video path on Success and the state's text otherwise. If
     * nothing arrives within the wait, it prints Loading.
     */
    private fun guidance(component: AVCHostComponent, location: AVCGuidanceVideoLocation) {
        val viewModel = component.guidanceVideoViewModelProvider.get()
        var last: GuidanceVideoViewState = GuidanceVideoViewState.Loading
        viewModel.guidanceVideoViewState.subscribe { last = it }
        viewModel.fetchGuidanceVideo(location)
        waitUntil { last != GuidanceVideoViewState.Loading }
        val state = last
        println("guidance $location: " + if (state is GuidanceVideoViewState.Success) state.videoPath else "$state")
    }

    /**
     * Up to 100 rounds, each running the main looper's pending work, checking, then sleeping 50
     * ms. It gives up silently after about 5 seconds and throws nothing, so the caller goes on
     * either way.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
