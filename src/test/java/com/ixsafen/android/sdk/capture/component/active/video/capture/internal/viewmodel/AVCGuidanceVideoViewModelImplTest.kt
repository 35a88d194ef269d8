/*
 * Checks that the guidance video view model fetches a video from the harness's asset folder once
 * and then serves its cached copy, and that a failed fetch leaves nothing behind. setUp starts the
 * SDK in a temporary folder and builds the host component from the running SDK's component. Each
 * fetch takes a new view model from that component's provider, subscribes to its state stream and
 * polls the main looper until the state leaves Loading.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import android.os.Looper
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.component.active.video.capture.AvcHarness
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.host.AVCHostComponent
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.AVCGuidanceVideoViewModel.GuidanceVideoViewState
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AVCGuidanceVideoViewModelImplTest {

    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var avc: AvcHarness
    private lateinit var component: AVCHostComponent

    @Before
    fun setUp() {
        avc = AvcHarness(folder.root)
        avc.startSdk()
        component = AVCHostComponent(SdkController.getInstance().sdkComponent)
    }

    @After
    fun tearDown() = avc.stop()

    /**
     * Subscribes before calling fetchGuidanceVideo so that no state is missed. It then idles the
     * main looper up to 100 times, sleeping 50 ms between tries, about five seconds in all. If the
     * state is still Loading at the end, that Loading state is returned, and the caller's cast or
     * assertion fails.
     */
    private fun fetch(location: AVCGuidanceVideoLocation): GuidanceVideoViewState {
        val viewModel = component.guidanceVideoViewModelProvider.get()
        val states = mutableListOf<GuidanceVideoViewState>()
        viewModel.guidanceVideoViewState.subscribe { states += it }
        viewModel.fetchGuidanceVideo(location)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.last() != GuidanceVideoViewState.Loading) return states.last()
            Thread.sleep(50)
        }
        return states.last()
    }

    @Test
    fun firstFetchDownloadsAndCachesSecondIsServedFromCache() {
        val asset = File(avc.assetsDir, "avc_guidance_intro.mp4").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        val first = fetch(AVCGuidanceVideoLocation.INTRO) as GuidanceVideoViewState.Success
        // With the asset gone, the second fetch can only succeed from the cache.
        asset.delete()
        val second = fetch(AVCGuidanceVideoLocation.INTRO) as GuidanceVideoViewState.Success

        // The same path and the original four bytes show that the second state points at the file
        // the first fetch stored.
        assertEquals(first.videoPath, second.videoPath)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), File(second.videoPath).readBytes())
    }

    @Test
    fun failedDownloadGivesErrorAndCachesNothing() {
        // No asset named avc_guidance_in_flow.mp4 exists yet, so this fetch fails.
        assertEquals(GuidanceVideoViewState.Error, fetch(AVCGuidanceVideoLocation.IN_FLOW))
        File(avc.assetsDir, "avc_guidance_in_flow.mp4").writeBytes(byteArrayOf(5))
        // Success once the asset appears shows that the failed fetch cached neither a file nor the
        // error.
        assertTrue(fetch(AVCGuidanceVideoLocation.IN_FLOW) is GuidanceVideoViewState.Success)
    }
}
