/*
 * Drives the confirmation screen of the active video capture against the harness's test server. A
 * test writes a video file, navigates the host to the confirmation screen for it, taps upload and
 * waits for the outcome. A successful upload shows up as the fragment result the host posts under
 * its request key, and its media id is then read back from the server. A refused upload shows up
 * in the confirmation message. The configured shadows replace the camera, preview surface, preview
 * video and codec so that the host can run under Robolectric.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.confirmation

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.AvcHarness
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCHostFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCHostViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AvcConfirmationScreen
import com.ixsafen.stubs.camera.PaintedCamera
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PaintedCamera.Reader::class, PaintedCamera.Session::class, PaintedCamera.Recorder::class,
    AvcHarness.PreviewSurface::class, AvcHarness.PreviewVideo::class, AvcHarness.PersistentSurfaceCodec::class])
class AvcConfirmationFragmentTest {

    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var avc: AvcHarness
    /**
     * Set only by the fragment result listener, so it stays null when no result arrives.
     */
    private var mediaId: String? = null

    @Before
    fun setUp() {
        avc = AvcHarness(folder.root)
        avc.start()
        // Registered on the activity's fragment manager, with the activity as lifecycle owner,
        // before any screen is shown.
        avc.activity.supportFragmentManager.setFragmentResultListener(AVCHostFragment.REQUEST_KEY, avc.activity) { _, result ->
            mediaId = result.getString(AVCHostFragment.KEY_MEDIA_ID)
        }
    }

    @After
    fun tearDown() = avc.stop()

    /**
     * Uses the navigator of the host fragment's own view model, so the screen shown is the one the
     * host itself would show. After the tap it idles the main looper up to 100 times with 50 ms
     * sleeps, returning early once the message view is shown; the sleeps give the upload's answer
     * time to arrive. The message view is returned whether or not it became visible.
     */
    private fun confirm(video: File): TextView {
        ViewModelProvider(avc.host)[AVCHostViewModel::class.java].navigator.replace(AvcConfirmationScreen(video.path))
        avc.idle()
        val view = avc.screen!!.requireView()
        view.findViewById<android.view.View>(R.id.avcConfirmationUploadButton)!!.performClick()
        val message = view.findViewById<TextView>(R.id.avcConfirmationMessage)!!
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (message.isShown) return message
            Thread.sleep(50)
        }
        return message
    }

    @Test
    fun recordedVideoIsUploadedAndItsMediaIdReported() {
        val video = File(folder.root, "face.mp4").apply { writeBytes(byteArrayOf(7, 8, 9)) }

        confirm(video)

        // The server stores the uploaded bytes under the media id the host reported.
        assertArrayEquals(byteArrayOf(7, 8, 9), avc.server.getMedia(mediaId!!)!!.readBytes())
    }

    @Test
    fun refusedUploadShowsTheServersMessage() {
        // The server refuses an empty file. Its message is shown as is, and no media id is
        // reported.
        val message = confirm(File(folder.root, "empty.mp4").apply { createNewFile() })

        assertEquals("empty face video", message.text.toString())
        assertNull(mediaId)
    }
}
