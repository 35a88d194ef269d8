package com.ixsafen.android.sdk.capture.component.active.video.capture

import android.Manifest
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.ixsafen.android.sdk.capture.EnterpriseFeatures
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCHostFragment
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubs.api.SdkApiServer
import com.ixsafen.stubs.camera.PaintedCamera
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin

/**
 * Runs the AVC host fragment as an app would: the SDK started against the API stand-in, which
 * also serves the guidance videos through the assets setting, a front camera that sees what is
 * painted, computation and timers on a test scheduler.
 * Runs install the shadows PaintedCamera.Reader, .Session, .Recorder, [PreviewSurface],
 * [PreviewVideo] and [PersistentSurfaceCodec].
 */
internal class AvcHarness(root: File) {

    val scheduler = TestScheduler()
    val assetsDir = File(root, "assets").apply { mkdirs() }
    val server = SdkApiServer(File(root, "stored").apply { mkdirs() }, assetsDir, TOKEN)
    lateinit var activity: AppCompatActivity
    lateinit var host: AVCHostFragment

    private var sdkStarted = false

    fun startSdk() {
        // start() calls this, and a test may call it first to prepare, for example assets. A
        // second run would start the server twice.
        if (sdkStarted) return
        sdkStarted = true
        PaintedCamera.reset()
        // Computation-scheduler work then runs only when the test triggers or advances the
        // scheduler. stop() undoes this.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        // What ML Kit's init provider does when an app starts; Robolectric starts no providers.
        MlKitContext.initializeIfNeeded(app)
        // The setting that points the code's guidance-video host at this machine.
        System.setProperty("ixsafen.assets.url", server.url)
        // With analytics disabled the SDK uses EnterpriseAnalytics instead of building Segment.
        val features = EnterpriseFeatures(disableMobileSdkAnalytics = true)
        SdkController.getInstance().init(app, IxsafenConfig(Token(TOKEN), server.url, EnterpriseConfig(features)))
        // One front camera, id "1", with the sensor turned 270 degrees. paintFace assumes that
        // turn.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, SENSOR_ORIENTATION)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    fun start(): AVCHostFragment {
        startSdk()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup creates the activity, since AppCompat views need an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
        host = AVCHostFragment.createInstance()
        // commitNow attaches the host synchronously, so idle() sees its views.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        idle()
        return host
    }

    fun stop() {
        server.stop()
        System.clearProperty("ixsafen.assets.url")
        RxJavaPlugins.reset()
    }

    /**
     * Four rounds, because scheduler work can post to the main looper and main-looper tasks can
     * schedule more. A single pass would leave follow-ups pending.
     */
    fun idle() = repeat(4) {
        scheduler.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun advance(milliseconds: Long) {
        // Work falling due within the advanced time runs first; idle() then flushes what it
        // posted.
        scheduler.advanceTimeBy(milliseconds, TimeUnit.MILLISECONDS)
        idle()
    }

    val screen: Fragment?
        get() = host.childFragmentManager.findFragmentById(R.id.avcHostContainer)

    val viewState: ActiveVideoCaptureViewModel.ViewState
        get() = (screen as ActiveVideoCaptureFragment).viewModel.viewState.blockingFirst()

    /**
     * Paints a bright oval on dark in the upright (portrait) picture: centre and width as shares
     * of the picture, tilted by [tilt] degrees. The sensor frame is that picture turned by the
     * sensor orientation.
     */
    fun paintFace(centerX: Float = 0.5F, centerY: Float = 5F / 12F, width: Float = 0.5F, tilt: Float = 0F) {
        // The sensor frame is 320 wide and 240 high, so the upright picture is 240 wide and 320
        // high.
        val pixels = IntArray(FRAME_WIDTH * FRAME_HEIGHT)
        // Width is a share of the upright width, FRAME_HEIGHT. For example width 0.5 gives radiusX
        // 60 px and radiusY 78 px.
        val radiusX = width * FRAME_HEIGHT / 2
        val radiusY = radiusX * 1.3F
        val angle = Math.toRadians(tilt.toDouble())
        for (y in 0 until FRAME_HEIGHT) for (x in 0 until FRAME_WIDTH) {
            // Sensor pixel (x, y) sits at upright (y, 319 - x). The default centre is (120, about
            // 133.3).
            val dx = y - centerX * FRAME_HEIGHT
            val dy = FRAME_WIDTH - 1 - x - centerY * FRAME_WIDTH
            // Turns the offset by the tilt, so the oval's axes lean by tilt degrees.
            val u = dx * cos(angle) + dy * sin(angle)
            val v = -dx * sin(angle) + dy * cos(angle)
            val inside = u * u / (radiusX * radiusX) + v * v / (radiusY * radiusY) <= 1
            // Width 0 makes both radii 0, and the division gives NaN or infinity; the check paints
            // plain background then.
            pixels[y * FRAME_WIDTH + x] = if (inside && width > 0) FACE else BACKGROUND
        }
        // Idling after painting lets the new frame reach the code before the test goes on.
        PaintedCamera.paint(Bitmap.createBitmap(pixels, FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888))
        idle()
    }

    fun paintNoFace() = paintFace(width = 0F)

    /**
     * The display: a preview surface that exists, created once the view is attached. It extends
     * the video view shadow so that [PreviewVideo], a video view, keeps that shadow's behaviour.
     */
    @Implements(SurfaceView::class)
    open class PreviewSurface : ShadowVideoView() {
        @RealObject
        private lateinit var view: SurfaceView
        // Lazy, so every call returns the same surface for this view.
        private val previewSurface by lazy { Surface(SurfaceTexture(0)) }
        private val holder by lazy {
            // Delegating to fakeSurfaceHolder keeps the callbacks the code adds, which
            // onAttachedToWindow then calls.
            object : SurfaceHolder by fakeSurfaceHolder {
                override fun getSurface(): Surface = previewSurface
            }
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = holder

        @Implementation
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Video views keep ShadowVideoView's behaviour and get no callback. Posting runs the
            // callback after the attach has finished.
            if (view !is VideoView) view.post { fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(holder) } }
        }
    }

    /**
     * VideoView extends SurfaceView, so it needs its own shadow to get back the video-view base.
     */
    @Implements(VideoView::class)
    class PreviewVideo : PreviewSurface()

    /**
     * The device's encoder hands out persistent recorder surfaces.
     */
    @Implements(MediaCodec::class)
    class PersistentSurfaceCodec : ShadowMediaCodec() {
        companion object {
            @JvmStatic
            @Implementation
            fun createPersistentInputSurface(): Surface =
                ReflectionHelpers.callConstructor(Class.forName("android.media.MediaCodec\$PersistentSurface")) as Surface
        }
    }

    companion object {
        const val TOKEN = "avc-token"
        const val FRAME_WIDTH = 320
        const val FRAME_HEIGHT = 240
        /**
         * paintFace's mapping assumes this turn. Changing one without the other paints a wrongly
         * turned face.
         */
        private const val SENSOR_ORIENTATION = 270
        /**
         * Both colours are fully opaque; the face is bright and the background dark.
         */
        private const val FACE = 0xFFE0C8B0.toInt()
        private const val BACKGROUND = 0xFF202024.toInt()
    }
}
