/*
 * Picks the flow from the launch intent, checks its permissions, then acts on the flow's requests:
 * screens, dialogs, camera requirements, photos and recording. The camera opens when the flow asks
 * for video capture. Each change in the available surfaces (the preview, the frame reader and the
 * recorder) rebuilds one capture session, and the recorder starts only once a session holding its
 * surface is configured. Each reader frame becomes a detection frame with the document area mapped
 * into it. It is kept as the latest frame for photos and passed to the flow. All camera and
 * recorder callbacks run on the main handler, so the fields below are touched from one thread.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.CamcorderProfile
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.ui.BaseActivity
import com.ixsafen.android.sdk.capture.ui.ErrorDialogFeature
import com.ixsafen.android.sdk.capture.ui.camera.CameraFrame
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.BaseFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.FlowFinderImpl
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ToolbarConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.upload.ErrorType
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Hosts the document video flow: shows its screens, runs the back camera (frames for the
 * detectors, the recording, the photos) and hands the flow's result back to the caller.
 */
internal class LivenessFlowStartActivity : BaseActivity(), CaptureFlow {

    /**
     * These are set by the injection in onCreate and must not be read before it.
     */
    internal lateinit var runtimePermissionsManager: RuntimePermissionsManager
    internal lateinit var presenter: CaptureFlowPresenter
    internal lateinit var livenessService: DocumentLivenessService

    private lateinit var flow: BaseFlow
    private val errorDialogFeature = ErrorDialogFeature()
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var cameraPreview: SurfaceView
    /**
     * The preview's surface is added to a session only while this is true.
     */
    private var isPreviewSurfaceReady = false
    private var cameraId: String? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    /**
     * The surfaces of the session requested last. onConfigured compares against it to drop
     * sessions that are out of date, and repeating requests target it.
     */
    private var sessionSurfaces = emptyList<android.view.Surface>()
    private var imageReader: ImageReader? = null
    /**
     * Stops a second openCamera while the first is still pending.
     */
    private var isCameraOpening = false
    /**
     * In degrees. Used for the recorder's orientation hint, the detection frames and the mapping
     * of the document area.
     */
    private var sensorOrientation = 0
    private var videoConfig: VideoCaptureConfig? = null
    private var torchMode = TorchMode.OFF

    private var mediaRecorder: MediaRecorder? = null
    /**
     * A recorder can be prepared but not yet started, and stop is called only after start.
     */
    private var isRecorderStarted = false

    /**
     * The newest converted frame. Photos are written from it, so it is cleared whenever the camera
     * or the session's files go away.
     */
    private var latestFrame: CameraFrame? = null
    /**
     * Set when a photo is asked for before any frame exists. The next frame, or the next
     * configured session, serves it.
     */
    private var isPhotoRequested = false
    private var overlayMetrics: OverlayMetrics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixsafen_activity_liveness_flow)
        cameraPreview = findViewById(R.id.cameraPreview)
        cameraPreview.holder.addCallback(previewCallback)

        // The injection has to come first because the flow finder needs livenessService.
        SdkController.getInstance().getSdkComponent().inject(this)
        // When the flow ends, the activity finishes with the flow's result code and an empty
        // intent if the flow gave none.
        flow = FlowFinderImpl(this, livenessService) { resultCode, data ->
            finishActivityWithResult(resultCode, data ?: Intent())
        }.findFlow(intent)
        SdkController.getInstance().getSdkComponent().inject(flow)
        // Observing the lifecycle lets the flow run its own cleanup in onDestroy.
        lifecycle.addObserver(flow)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = flow.onBackPressed()
        })

        val missingPermissions = runtimePermissionsManager.getMissingPermissions(flow.requiredPermissions)
        // With permissions missing, the flow starts only from onRequestPermissionsResult.
        if (missingPermissions.isEmpty()) flow.start() else requestForPermissions(missingPermissions)
    }

    override fun onDestroy() {
        // Stopping the presenter first disposes the storage checks and photo writes, so none of
        // their callbacks reach a closing activity.
        presenter.stop()
        errorDialogFeature.dismiss()
        // The recorder is released while the camera still feeds it, before the camera closes.
        releaseRecorder()
        closeCamera()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSIONS_REQUEST_CODE) return
        // An empty result counts as a denial, like any refused permission, and the caller receives
        // RESULT_CANCELED.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            flow.start()
        } else {
            finishActivityWithResult(RESULT_CANCELED, Intent())
        }
    }

    override fun getActivityLifecycle(): Lifecycle = lifecycle

    override fun showLoadingProgress() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
    }

    override fun hideLoadingProgress() {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
    }

    /**
     * The folder is created on demand. mkdirs does nothing when the folder already exists.
     */
    override fun getCapturedFilesDir(): File = File(filesDir, CAPTURED_FILES_DIR).apply { mkdirs() }

    /**
     * Stops the recording before the files fail to write, and leaves once the user has read why.
     */
    override fun onStorageThresholdReached() {
        // Stopping releases the recorder, so the part already recorded stays in its file.
        stopVideoCapture()
        showMessage(R.string.ixsafen_host_storage_low_title, R.string.ixsafen_host_storage_low_message,
            object : ErrorDialogFeature.Listener {
                override fun onErrorDialogClose() = finishActivity()
            })
    }

    /**
     * Records into the flow's video file; the recorder starts as soon as the camera session
     * holding its surface is configured.
     */
    override fun startVideoCapture() {
        // Does nothing until the flow has asked for video capture with a config.
        val config = videoConfig ?: return
        // A recorder left from an earlier recording is released before the new one.
        releaseRecorder()
        // The flow has just set its video prefix, so this is the flow's video file name.
        val videoFile = File(capturedFilesDir, flow.getCaptureFilename())
        val videoSize = videoSize(config.videoQuality)
        @Suppress("DEPRECATION")
        mediaRecorder = MediaRecorder().apply {
            // MediaRecorder requires its sources before the output format, and the encoders and
            // size after it, so this order has to stay.
            if (config.isAudioEnabled) setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(videoFile.path)
            setVideoEncodingBitRate(config.videoBitRate)
            setVideoFrameRate(config.videoFrameRate)
            setVideoSize(videoSize.width, videoSize.height)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            if (config.isAudioEnabled) setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setMaxDuration(config.maxDurationMs)
            setOrientationHint(sensorOrientation)
            setOnInfoListener { _, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) mainHandler.post { stopVideoCapture() }
            }
            // After prepare the recorder's surface exists, so the next session can include it.
            prepare()
        }
        // The recorder starts in onConfigured of this session, not here.
        createCaptureSession()
    }

    override fun stopVideoCapture() {
        presenter.stopStorageCheck()
        if (mediaRecorder != null) {
            releaseRecorder()
            // The session is rebuilt without the released recorder's surface.
            createCaptureSession()
        }
        // The flow is told in every case, even when no recorder was running.
        flow.onVideoCaptured()
    }

    private fun releaseRecorder() {
        val recorder = mediaRecorder ?: return
        mediaRecorder = null
        // stop() throws when no frame was recorded; the file is then unusable anyway
        if (isRecorderStarted) runCatching { recorder.stop() }
        isRecorderStarted = false
        // Release runs whether or not stop succeeded.
        recorder.release()
    }

    /**
     * Writes the latest frame; without one yet, asks the camera for a single frame first.
     */
    override fun captureImage() {
        val frame = latestFrame
        if (frame == null) {
            // The request waits for a frame: onImageAvailable calls this method again once one
            // arrives.
            isPhotoRequested = true
            requestSingleFrame()
            return
        }
        // The file name comes from the flow's current prefix. The flow hears of the photo only
        // after the file is written.
        presenter.savePhoto(frame, File(capturedFilesDir, flow.getCaptureFilename())) { flow.onImageCaptured() }
    }

    override fun showMessage(titleRes: Int, messageRes: Int, listener: ErrorDialogFeature.Listener?) {
        errorDialogFeature.show(this, titleRes, messageRes, listener)
    }

    override fun showFileUploadErrorDialog(errorType: ErrorType) {
        // A certificate error shows its own message when it has one. All other unmatched errors
        // get the generic text.
        val message = when (errorType) {
            is ErrorType.TokenExpired -> getString(R.string.ixsafen_host_error_token_expired)
            is ErrorType.InvalidCertificate -> errorType.message ?: getString(R.string.ixsafen_host_error_generic)
            is ErrorType.Network -> getString(R.string.ixsafen_host_error_network)
            else -> getString(R.string.ixsafen_host_error_generic)
        }
        errorDialogFeature.show(this, R.string.ixsafen_host_upload_error_title, message, null)
    }

    override fun showFilesNotFoundErrorDialog() {
        errorDialogFeature.show(this, R.string.ixsafen_host_upload_error_title, R.string.ixsafen_host_error_files_not_found, null)
    }

    override fun getCameraViewMetrics(): Pair<Int, Int> = Pair(cameraPreview.width, cameraPreview.height)

    override fun setToolbarConfig(config: ToolbarConfig) {
        supportActionBar?.apply {
            title = getString(config.titleResId)
            subtitle = config.subtitle
        }
    }

    override fun setCameraRequirements(cameraRequirements: CameraRequirements) {
        when (cameraRequirements) {
            is CameraRequirements.None -> {
                // Releasing the recorder before closing the camera stops the recording before its
                // source goes away.
                releaseRecorder()
                closeCamera()
            }
            is CameraRequirements.VideoCapture -> {
                videoConfig = cameraRequirements.videoConfig
                torchMode = cameraRequirements.initialTorchMode
                // A camera that is already open only gets a new repeating request, which picks up
                // the new torch mode.
                if (cameraDevice == null) openCamera() else setRepeatingRequest()
            }
        }
    }

    /**
     * DARK shows the camera under the screens, LIGHT a plain light page.
     */
    override fun setTheme(theme: ThemeStyle) {
        val isDark = theme == ThemeStyle.DARK
        val background = if (isDark) R.color.ixsafen_host_dark_background else R.color.ixsafen_host_light_background
        val toolbar = if (isDark) R.color.ixsafen_host_dark_background else R.color.ixsafen_host_light_toolbar
        findViewById<View>(R.id.livenessFlowRoot).setBackgroundColor(ContextCompat.getColor(this, background))
        cameraPreview.visibility = if (isDark) View.VISIBLE else View.INVISIBLE
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, toolbar)))
    }

    override fun requestForPermissions(permissions: List<String>) {
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSIONS_REQUEST_CODE)
    }

    override fun showScreen(screen: FlowFragment, screenTag: String, animationIn: Int?, animationOut: Int?) {
        supportFragmentManager.beginTransaction().apply {
            // Animations are set only when both are given.
            if (animationIn != null && animationOut != null) setCustomAnimations(animationIn, animationOut)
            replace(R.id.flowScreenContainer, screen, screenTag)
        }.commitNow()
    }

    /**
     * Drops the screens (but those of [ignoredTags]) and the files of the capture session.
     */
    override fun cleanUpCaptureSession(vararg ignoredTags: String) {
        supportFragmentManager.beginTransaction().apply {
            // Removes every screen except those whose tag is in ignoredTags.
            supportFragmentManager.fragments.filter { it.tag !in ignoredTags }.forEach { remove(it) }
        }.commitNow()
        // Deletes every file in the capture folder, not only the files of one session id.
        capturedFilesDir.listFiles()?.forEach { it.delete() }
        // The frame is cleared so the next photo cannot come from the old session.
        latestFrame = null
    }

    override fun finishActivityWithResult(resultCode: Int, data: Intent) {
        setResult(resultCode, data)
        finish()
    }

    override fun finishActivity() {
        finish()
    }

    override fun findScreenByTag(screenTag: String): Fragment? = supportFragmentManager.findFragmentByTag(screenTag)

    /**
     * Kept to place the document area of the frames handed to the screens.
     */
    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        this.overlayMetrics = overlayMetrics
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        if (isCameraOpening) return
        val manager = getSystemService(CameraManager::class.java) ?: return
        // Prefers a back-facing camera, falls back to the first camera listed, and gives up when
        // there is none.
        val id = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK
        } ?: manager.cameraIdList.firstOrNull() ?: return
        val characteristics = manager.getCameraCharacteristics(id)
        cameraId = id
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        val frameSize = frameSize(characteristics)
        // The reader holds at most MAX_READER_IMAGES images, which is why each image is closed
        // right after conversion.
        imageReader = ImageReader.newInstance(frameSize.width, frameSize.height, ImageFormat.YUV_420_888, MAX_READER_IMAGES)
            .apply { setOnImageAvailableListener({ onImageAvailable(it) }, mainHandler) }
        isCameraOpening = true
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                isCameraOpening = false
                // The activity was destroyed while the camera was opening, so the camera is closed
                // at once.
                if (isDestroyed) {
                    camera.close()
                    return
                }
                cameraDevice = camera
                createCaptureSession()
            }

            override fun onDisconnected(camera: CameraDevice) = onCameraLost(camera)

            override fun onError(camera: CameraDevice, error: Int) = onCameraLost(camera)
        }, mainHandler)
    }

    private fun onCameraLost(camera: CameraDevice) {
        isCameraOpening = false
        camera.close()
        // Clears the field only when it still holds this camera, so a newer device is kept.
        if (cameraDevice == camera) cameraDevice = null
    }

    private fun closeCamera() {
        // The session is closed before its device, and the reader last.
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        latestFrame = null
    }

    /**
     * One session for the preview (once its surface exists), the frame reader and, while
     * recording, the recorder.
     */
    @Suppress("DEPRECATION")
    private fun createCaptureSession() {
        // Without an open device there is nothing to build. onOpened calls this again once the
        // camera opens.
        val device = cameraDevice ?: return
        // A device can have only one session, so the old one is closed first.
        captureSession?.close()
        captureSession = null
        val surfaces = listOfNotNull(
            cameraPreview.holder.surface.takeIf { isPreviewSurfaceReady },
            imageReader?.surface,
            mediaRecorder?.surface
        )
        sessionSurfaces = surfaces
        device.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                // The device has changed, or a newer session was requested while this one was
                // being configured, so this session is dropped.
                if (device != cameraDevice || surfaces != sessionSurfaces) {
                    session.close()
                    return
                }
                captureSession = session
                setRepeatingRequest()
                // The recorder starts only in a session that includes its surface, and only once.
                mediaRecorder?.takeIf { !isRecorderStarted && it.surface in surfaces }?.let {
                    it.start()
                    isRecorderStarted = true
                    presenter.startStorageCheck(this@LivenessFlowStartActivity)
                }
                // A photo asked for before the session existed is requested now.
                if (isPhotoRequested) requestSingleFrame()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                session.close()
            }
        }, mainHandler)
    }

    private fun newRequest(template: Int, targets: List<android.view.Surface>): CaptureRequest? {
        val device = cameraDevice ?: return null
        return device.createCaptureRequest(template).apply {
            targets.forEach { addTarget(it) }
            set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            // Each mode sets auto-exposure and, when needed, the flash mode. AUTO leaves the torch
            // to auto-exposure with auto flash.
            when (torchMode) {
                TorchMode.ON -> {
                    set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON)
                    set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH)
                }
                TorchMode.OFF -> {
                    set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON)
                    set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF)
                }
                TorchMode.AUTO -> set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH)
            }
        }.build()
    }

    private fun setRepeatingRequest() {
        val session = captureSession ?: return
        // The record template is used whenever a recorder exists, even before it has started.
        val template = if (isRecorderStarted || mediaRecorder != null) CameraDevice.TEMPLATE_RECORD else CameraDevice.TEMPLATE_PREVIEW
        newRequest(template, sessionSurfaces)?.let { session.setRepeatingRequest(it, null, mainHandler) }
    }

    private fun requestSingleFrame() {
        val session = captureSession ?: return
        val reader = imageReader ?: return
        // The single frame goes to the reader only. Its result arrives through onImageAvailable.
        newRequest(CameraDevice.TEMPLATE_STILL_CAPTURE, listOf(reader.surface))?.let { session.capture(it, null, mainHandler) }
    }

    private fun onImageAvailable(reader: ImageReader) {
        // acquireLatestImage skips older queued images, so the detectors get the newest frame.
        val image = reader.acquireLatestImage() ?: return
        val frame = try {
            presenter.toDetectionFrame(image, sensorOrientation, documentArea(image.width, image.height))
        } finally {
            // The image is closed even when the conversion throws, which frees its slot in the
            // reader.
            image.close()
        }
        latestFrame = frame
        if (isPhotoRequested) {
            isPhotoRequested = false
            // Serves a photo that was waiting for its first frame.
            captureImage()
        }
        flow.processCameraFrame(frame)
    }

    /**
     * Maps the overlay's capture rectangle from the preview (which shows the upright frame
     * scaled to fill it, centred) onto the frame as the sensor delivered it.
     */
    private fun documentArea(frameWidth: Int, frameHeight: Int): Rect? {
        // Without the overlay's rectangle or a measured preview, frames carry no document area.
        val rect = overlayMetrics?.visibleCaptureRect ?: return null
        val (viewWidth, viewHeight) = cameraViewMetrics
        if (viewWidth == 0 || viewHeight == 0) return null
        // For example, 270 degrees gives 270 / 90 % 4 = 3 quarter turns.
        val quarterTurns = sensorOrientation / 90 % 4
        val uprightWidth = if (quarterTurns % 2 == 1) frameHeight else frameWidth
        val uprightHeight = if (quarterTurns % 2 == 1) frameWidth else frameHeight
        // The larger scale is taken because the preview fills the view, which crops the frame on
        // one side.
        val scale = max(viewWidth.toFloat() / uprightWidth, viewHeight.toFloat() / uprightHeight)
        val offsetX = (viewWidth - uprightWidth * scale) / 2
        val offsetY = (viewHeight - uprightHeight * scale) / 2
        val left = ((rect.left - offsetX) / scale).roundToInt()
        val top = ((rect.top - offsetY) / scale).roundToInt()
        val right = ((rect.right - offsetX) / scale).roundToInt()
        val bottom = ((rect.bottom - offsetY) / scale).roundToInt()
        // For example, with a 1080 x 1920 view, a 1280 x 720 frame and 90 degrees: the upright
        // frame is 720 x 1280, scale = 1.5, and both offsets are 0. The view rectangle (90, 300,
        // 990, 900) becomes (60, 200, 660, 600) upright, and case 1 gives (200, 60, 600, 660) in
        // the frame.
        return when (quarterTurns) {
            1 -> Rect(top, frameHeight - right, bottom, frameHeight - left)
            2 -> Rect(frameWidth - right, frameHeight - bottom, frameWidth - left, frameHeight - top)
            3 -> Rect(frameWidth - bottom, left, frameWidth - top, right)
            else -> Rect(left, top, right, bottom)
        }
    }

    /**
     * Picks the YUV size with the largest area that fits within 1280 x 720 in both width and
     * height, or 1280 x 720 itself when the camera lists none.
     */
    private fun frameSize(characteristics: CameraCharacteristics): Size =
        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(ImageFormat.YUV_420_888)
            ?.filter { it.width <= DEFAULT_FRAME_SIZE.width && it.height <= DEFAULT_FRAME_SIZE.height }
            ?.maxByOrNull { it.width * it.height }
            ?: DEFAULT_FRAME_SIZE

    private fun videoSize(quality: Int): Size {
        // CamcorderProfile needs a numeric camera id. With any other id, only the fixed sizes
        // below are used.
        val id = cameraId?.toIntOrNull()
        @Suppress("DEPRECATION")
        if (id != null && CamcorderProfile.hasProfile(id, quality)) {
            CamcorderProfile.get(id, quality)?.let { return Size(it.videoFrameWidth, it.videoFrameHeight) }
        }
        // Unknown quality values fall back to 1280 x 720.
        return when (quality) {
            CamcorderProfile.QUALITY_2160P -> Size(3840, 2160)
            CamcorderProfile.QUALITY_1080P -> Size(1920, 1080)
            CamcorderProfile.QUALITY_480P -> Size(720, 480)
            else -> Size(1280, 720)
        }
    }

    private val previewCallback = object : SurfaceHolder.Callback {
        // The session is rebuilt to add the preview surface once it exists.
        override fun surfaceCreated(holder: SurfaceHolder) {
            isPreviewSurfaceReady = true
            createCaptureSession()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // The session is rebuilt without the destroyed surface.
            isPreviewSurfaceReady = false
            createCaptureSession()
        }
    }

    private companion object {
        const val PERMISSIONS_REQUEST_CODE = 1
        /**
         * The folder sits under filesDir. cleanUpCaptureSession empties it.
         */
        const val CAPTURED_FILES_DIR = "ixsafen_document_liveness"
        const val MAX_READER_IMAGES = 2
        val DEFAULT_FRAME_SIZE = Size(1280, 720)
    }
}
