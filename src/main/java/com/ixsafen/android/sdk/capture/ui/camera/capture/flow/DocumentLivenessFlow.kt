/*
 * The host's callbacks drive this flow. onStepDisplay starts recording at the first capture or
 * progress step and moves checks on by timer, and the end photo stops the recording, so the flow
 * advances only from onVideoCaptured. captureFilePrefix and sessionId together name each file the
 * host writes, so the prefix has to be set before every host call that writes a file. Discarding
 * starts a new session from the first step. Confirming the preview hands the session to the upload
 * service, and the service's listener callbacks either end the flow or show an error.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.DOC_LIVENESS_IMAGE_END_PREFIX
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.DOC_LIVENESS_IMAGE_START_PREFIX
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.DOC_LIVENESS_VIDEO_PREFIX
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.IMAGE_CAPTURED_TICK_VISIBILITY_DURATION_IN_MILLIS
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.PROGRESS_TORCH_OFF
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.PROGRESS_TORCH_ON
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURE_BACK_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_ONE_SIDED_DOC_PROGRESS_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureCheckFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessResponse
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.FileUploadListener
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.upload.ErrorType
import java.io.File
import java.util.UUID

/**
 * Document video flow: the intro, the front capture (recording runs from here), a check, the back
 * capture or a timed progress for one-sided documents, a check, then confirmation and the preview
 * whose confirm uploads the two photos and the video of one session.
 */
internal class DocumentLivenessFlow(
    captureFlow: CaptureFlow,
    private var dataBundle: CaptureStepDataBundle,
    private val livenessService: DocumentLivenessService,
    onFlowEndAction: OnFlowEndAction
) : BaseFlow(captureFlow, onFlowEndAction),
    DefaultLifecycleObserver,
    CaptureStepActionListener,
    InfoStepActionListener,
    CaptureInfoStepActionListener,
    OverlayView.Listener,
    ResultStepActionListener,
    ProgressStepActionListener,
    FileUploadListener {

    /**
     * One random id per session names every file of that session, and it is replaced on restart so
     * files from different sessions never share an id.
     */
    private var sessionId = newSessionId()
    private var captureFilePrefix = DOC_LIVENESS_VIDEO_PREFIX
    /**
     * True from startRecording until the host reports the video as written.
     */
    private var isRecording = false
    /**
     * Set while a photo is pending, so repeated taps or timer ends while it is pending do nothing.
     */
    private var isCapturingImage = false
    /**
     * Set only when the end photo has stopped the recording, so that only that stop moves the flow
     * on.
     */
    private var isAwaitingVideo = false
    private val handler = Handler(Looper.getMainLooper())
    private val showNextAction = Runnable { showNext() }

    /**
     * Rebuilt when the intro changes the data bundle, because the steps depend on it.
     */
    private var flowFactory = newFlowFactory()

    /**
     * The host checks these and starts the flow only once all of them are granted.
     */
    override val requiredPermissions: List<String> =
        listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    override val backStopStepTags: List<String> = listOf(VIDEO_CAPTURE_START_SCREEN_TAG)

    override fun getFlowSteps(): List<FlowStep> = flowFactory.flowSteps

    override fun start() {
        // Registered before the first step so that upload results always reach this flow.
        livenessService.fileUploadListener = this
        showFirst()
    }

    /**
     * Name of the file the host writes next: the video, the start photo or the end photo, all
     * with this session's id.
     */
    override fun getCaptureFilename(): String =
        captureFilePrefix + sessionId + if (captureFilePrefix == DOC_LIVENESS_VIDEO_PREFIX) VIDEO_EXTENSION else IMAGE_EXTENSION

    override fun onStepDisplay(flowStep: FlowStep) {
        // Cancels any pending auto-advance from an earlier check so that it cannot skip the step
        // now shown.
        handler.removeCallbacks(showNextAction)
        when (flowStep) {
            is FlowStep.Capture, is FlowStep.Progress -> if (!isRecording) startRecording()
            is FlowStep.Check -> {
                (captureFlow.findScreenByTag(flowStep.stepTag) as? CaptureCheckFragment)?.vibrate()
                // A check screen moves on by itself after the tick has been visible for a fixed
                // time.
                handler.postDelayed(showNextAction, IMAGE_CAPTURED_TICK_VISIBILITY_DURATION_IN_MILLIS)
            }
            else -> Unit
        }
    }

    private fun startRecording() {
        // Set before the host call because the host reads getCaptureFilename to name the video
        // file.
        captureFilePrefix = DOC_LIVENESS_VIDEO_PREFIX
        // The factory keeps the video's path for the later steps.
        flowFactory.recordedVideoURI = File(captureFlow.capturedFilesDir, getCaptureFilename()).path
        isRecording = true
        captureFlow.startVideoCapture()
    }

    private fun captureImage(prefix: String) {
        // Drops a second request while the first photo is pending.
        if (isCapturingImage) return
        isCapturingImage = true
        // Set before the host writes, so the photo file gets the start or end name.
        captureFilePrefix = prefix
        captureFlow.captureImage()
    }

    /**
     * After the end photo the recording is stopped, and the flow goes on once the host reports
     * the video as written.
     */
    override fun onImageCaptured() {
        // Ignores reports that no request of this flow is waiting for.
        if (!isCapturingImage) return
        isCapturingImage = false
        if (captureFilePrefix == DOC_LIVENESS_IMAGE_END_PREFIX && isRecording) {
            isAwaitingVideo = true
            captureFlow.stopVideoCapture()
        } else {
            // The start photo, or an end photo taken without a recording, advances straight away.
            showNext()
        }
    }

    override fun onVideoCaptured() {
        isRecording = false
        // A stop from elsewhere, such as a restart, leaves the flow where it is.
        if (isAwaitingVideo) {
            isAwaitingVideo = false
            showNext()
        }
    }

    override fun onCaptureStepAction(stepId: String) {
        // Actions from a screen that is no longer the current step are ignored.
        if (stepId != getCurrentFlowStep().stepTag) return
        // The back screen takes the end photo. Every other capture screen takes the start photo.
        captureImage(if (stepId == VIDEO_CAPTURE_BACK_SCREEN_TAG) DOC_LIVENESS_IMAGE_END_PREFIX else DOC_LIVENESS_IMAGE_START_PREFIX)
    }

    override fun onInfoStepAction(stepId: String) {
        showNext()
    }

    override fun onInfoStepToolbarTitle(titleRes: Int) {
        captureFlow.setToolbarConfig(ToolbarConfig(titleRes))
    }

    /**
     * The format picked in the intro's dialog is kept for every later step.
     */
    override fun onMetaDataEnriched(bundle: CaptureStepDataBundle) {
        dataBundle = bundle
        // The new factory keeps the video path set by startRecording, which the fresh factory
        // would not know.
        flowFactory = newFlowFactory().also { it.recordedVideoURI = flowFactory.recordedVideoURI }
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        captureFlow.onOverlayMetrics(overlayMetrics)
    }

    override fun onInfoStepConfirmAction(stepId: String) {
        showNext()
    }

    override fun onInfoStepDiscardAction(stepId: String) {
        restartCapture()
    }

    override fun onProgressUpdate(progress: Int, stepId: String) {
        // Other progress values are ignored. Only the two torch thresholds switch the torch.
        when (progress) {
            PROGRESS_TORCH_ON -> setTorch(TorchMode.ON)
            PROGRESS_TORCH_OFF -> setTorch(TorchMode.OFF)
        }
    }

    override fun onProgressStepTimerEnd(stepId: String) {
        // For a one-sided document, the end of the timer takes the end photo, which then stops the
        // recording.
        if (stepId == VIDEO_ONE_SIDED_DOC_PROGRESS_TAG) captureImage(DOC_LIVENESS_IMAGE_END_PREFIX)
    }

    private fun setTorch(torchMode: TorchMode) {
        (getCurrentFlowStep().cameraRequirements as? CameraRequirements.VideoCapture)?.let {
            captureFlow.setCameraRequirements(it.copy(initialTorchMode = torchMode))
        }
    }

    override fun onResultStepConfirmAction(stepId: String) {
        captureFlow.showLoadingProgress()
        // Takes every file of this session from the capture folder. The result comes back through
        // the FileUploadListener methods below.
        livenessService.uploadDocLivenessFiles(captureFlow.capturedFilesDir, sessionId, dataBundle.documentType)
    }

    override fun onResultStepDiscardAction(stepId: String) {
        restartCapture()
    }

    override fun onFilesNotFound() {
        captureFlow.hideLoadingProgress()
        captureFlow.showFilesNotFoundErrorDialog()
    }

    override fun onFilesUploaded(response: DocumentLivenessResponse) {
        captureFlow.hideLoadingProgress()
        // The session's files and screens are dropped before the result leaves the flow.
        captureFlow.cleanUpCaptureSession()
        completeFlow(Intent().putExtra(IntentHelper.KEY_DOCUMENT_LIVENESS_RESPONSE, response))
    }

    override fun onFileUploadFailed(errorType: ErrorType) {
        captureFlow.hideLoadingProgress()
        captureFlow.showFileUploadErrorDialog(errorType)
    }

    override fun onBackPressed() {
        // Cancels a pending auto-advance so that it cannot fire after going back.
        handler.removeCallbacks(showNextAction)
        super.onBackPressed()
    }

    /**
     * Drops what this session captured and starts again from the intro with a new session.
     */
    private fun restartCapture() {
        handler.removeCallbacks(showNextAction)
        // Both flags are cleared before the recording stops, so the video report that this stop
        // triggers does not move the flow on.
        isCapturingImage = false
        isAwaitingVideo = false
        if (isRecording) captureFlow.stopVideoCapture()
        captureFlow.cleanUpCaptureSession()
        // A new id keeps the next session's files apart from anything left of this one.
        sessionId = newSessionId()
        showFirst()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacks(showNextAction)
        // Detached before the service stops, so no late upload result reaches a destroyed flow.
        livenessService.fileUploadListener = null
        livenessService.stop()
    }

    private fun newFlowFactory() = DocumentLivenessFlowFactory(
        dataBundle,
        "",
        this,
        this,
        this,
        this,
        this,
        this
    )

    private fun newSessionId() = UUID.randomUUID().toString()

    private companion object {
        const val VIDEO_EXTENSION = ".mp4"
        const val IMAGE_EXTENSION = ".jpg"
    }
}
