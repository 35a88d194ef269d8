/*
 * Provides a driver for document video capture tests. Each instance resets the painted camera and
 * the Rx hooks, starts an API test server, and registers a back camera and free storage. It then
 * initialises the SDK against the server and launches LivenessFlowStartActivity with a document
 * bundle. A test paints frames, taps views, moves virtual time with advance or waits for other
 * threads with waitUntil, then reads the shown screen and the captured files. It must call close
 * so that the activity, server and Rx hooks don't outlive it.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.ui.options.document.DocumentCaptureVariant
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubs.api.SdkApiServer
import com.ixsafen.stubs.camera.PaintedCamera
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowStatFs

/**
 * Does the host's part of a document video capture under Robolectric: starts the API and camera
 * stand-ins, launches the activity as the SDK does, paints frames and taps what a user taps.
 * Rx timers run on [scheduler], moved on together with the main looper by [advance].
 */
internal class LivenessFlowRun(documentType: DocumentType, countryCode: CountryCode?) {
    /**
     * init routes computation work here, and its clock moves only through advance and paintCard.
     */
    val scheduler = TestScheduler()
    /**
     * Serves media and assets from fresh temporary folders and expects TOKEN.
     */
    val server = SdkApiServer(Files.createTempDirectory("media").toFile(), Files.createTempDirectory("assets").toFile(), TOKEN)
    val controller: ActivityController<LivenessFlowStartActivity>
    val activity: LivenessFlowStartActivity get() = controller.get()

    init {
        PaintedCamera.reset()
        // Rx hooks are global to the process, so resetting first clears whatever an earlier run
        // left, and close resets them again.
        RxJavaPlugins.reset()
        // Trampoline runs io work at once on the calling thread, so that work finishes inside the
        // test's own calls.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        // The server must be running before the SDK is initialised with its url.
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        // The camera faces back with its sensor turned 90 degrees, the turn that paintCard's
        // frames are painted for.
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        val cameraManager = app.getSystemService(CameraManager::class.java)
        // Adds camera 0 only when the camera manager lists none, so a second camera is never
        // registered.
        if (cameraManager.cameraIdList.isEmpty()) shadowOf(cameraManager).addCamera("0", characteristics)
        // Reports FREE_BLOCKS free and available blocks for the files folder, so any free-storage
        // check sees room.
        ShadowStatFs.registerStats(app.filesDir, FREE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS)
        SdkController.getInstance().init(app, IxsafenConfig(Token(TOKEN), server.url))
        val bundle = CaptureStepDataBundle(CaptureType.DOCUMENT, documentType, countryCode, captureVariant = DocumentCaptureVariant.VIDEO)
        val intent = Intent(app, LivenessFlowStartActivity::class.java)
            .putExtra(IntentHelper.KEY_DOCUMENT_DATA_BUNDLE, bundle)
        // setup takes the activity through create, start, post-create, resume and visible, and
        // idle then runs what those steps posted.
        controller = Robolectric.buildActivity(LivenessFlowStartActivity::class.java, intent).setup()
        idle()
    }

    /** Tag of the screen shown now. */
    fun screen(): String? = activity.supportFragmentManager.fragments.lastOrNull()?.tag

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the Rx scheduler and the main looper forward together in 50 ms steps, so timers on
     * either side fire in roughly real-time order. Integer division drops any remainder:
     * advance(120) moves 100 ms, and advance(30) moves nothing and only idles.
     */
    fun advance(ms: Long) {
        repeat((ms / STEP_MS).toInt()) {
            scheduler.advanceTimeBy(STEP_MS, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS)
        }
        idle()
    }

    /**
     * Because of the !!, tapping a view the activity doesn't have fails with a
     * NullPointerException.
     */
    fun tap(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** Lets the uploads, which answer on the HTTP client's threads, come back to the main thread. */
    fun waitUntil(condition: () -> Boolean) {
        // Polls every 10 ms, idling the looper each time, for at most WAIT_MS of real time. On
        // timeout it returns without failing, so the caller must assert the condition itself.
        val deadline = System.currentTimeMillis() + WAIT_MS
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
    }

    /**
     * Looks only at this view's own visibility, not its parents', and a missing view counts as not
     * shown.
     */
    fun isShown(id: Int) = activity.findViewById<View>(id)?.visibility == View.VISIBLE

    /**
     * A light card where the overlay asks for the document, as the back camera (turned 90°) sees
     * it on Robolectric's default screen.
     */
    fun paintCard(glare: Boolean = false) {
        // The card spans 360,60 to 740,660 in a 1280 by 720 frame. The first idle delivers the
        // frame, triggerActions runs the Rx work that is due without moving the clock, and the
        // second idle brings its results to the main thread.
        PaintedCamera.paint(PaintedCamera.card(FRAME_WIDTH, FRAME_HEIGHT, 360, 60, 740, 660, glare))
        idle()
        scheduler.triggerActions()
        idle()
    }

    /**
     * Sorted so that lists compare in a stable order; the !! throws if the captured files folder
     * doesn't exist.
     */
    fun files(): List<String> = activity.capturedFilesDir.list()!!.sorted()

    fun close() {
        // Tears down the activity before stopping the server, then resets the Rx hooks so that the
        // next test starts with default schedulers.
        controller.pause().stop().destroy()
        server.stop()
        RxJavaPlugins.reset()
    }

    companion object {
        const val TOKEN = "sample-token"
        const val FRAME_WIDTH = 1280
        const val FRAME_HEIGHT = 720
        const val FREE_BLOCKS = 1_000_000
        /**
         * STEP_MS is the unit advance moves in, and WAIT_MS bounds waitUntil in real time.
         */
        const val STEP_MS = 50L
        const val WAIT_MS = 10_000L
    }
}
