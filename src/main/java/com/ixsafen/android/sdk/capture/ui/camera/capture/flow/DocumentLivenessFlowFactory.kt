package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.ThemeStyle
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener

/**
 * Builds the ordered list of screens for a document video capture; the list order is the order the
 * screens run in, so moving a step changes the flow.
 */
internal class DocumentLivenessFlowFactory(
    private val dataBundle: CaptureStepDataBundle,
    var recordedVideoURI: String,
    private val captureStepActionListener: CaptureStepActionListener,
    private val infoActionListener: InfoStepActionListener,
    private val captureInfoStepActionListener: CaptureInfoStepActionListener,
    private val overlayDrawnListener: OverlayView.Listener,
    private val resultStepActionListener: ResultStepActionListener,
    private val progressStepActionListener: ProgressStepActionListener
) {

    /**
     * Created once on first use and shared by every video step, so all capture and check screens
     * record with one config; the argument meanings come from the VideoCaptureConfig constructor.
     */
    private val videoConfig by lazy { VideoCaptureConfig(false, 30000, 6, 3000000, 25) }

    /**
     * A getter, not a stored list: each read builds fresh steps, so the Result step picks up the
     * current recordedVideoURI rather than the value it held at construction.
     */
    val flowSteps: List<FlowStep>
        get() {

            // Passports get the single-sided flow, every other document the front and back flow
            return if (dataBundle.documentType == DocumentType.PASSPORT)
                // Only DocumentType.PASSPORT takes this branch; any other type, including ones
                // added later, gets the two-sided flow.
                passportFlowSteps()
            else
                cardIdFlowSteps()
        }

    /**
     * Two-sided flow: intro, front capture, check, back capture, check, confirmation, then
     * preview. The FlowProgress values pair each capture with the check after it, 1 of 2 for the
     * front and 2 of 2 for the back.
     */
    private fun cardIdFlowSteps(): ArrayList<FlowStep> = arrayListOf(
        FlowStep.CaptureInfo(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.OFF
            ),
            screenConfig = ScreenConfig.CaptureInfo(
                titleRes = R.string.ixsafen_doc_video_capture_header,
                secondaryTitleRes = R.string.ixsafen_doc_capture_header_folded_doc_front,
                secondaryDetailRes = R.string.ixsafen_doc_capture_detail_folded_doc_front,
                primaryButtonTextRes = R.string.ixsafen_video_capture_button_primary_start,
                config = DocumentOverlay.Auto,
                dataBundle = dataBundle
            ),
            screenTag = "FLOW_INFO_SCREEN_TAG",
            actionListener = captureInfoStepActionListener
        ),
        FlowStep.Capture(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.AUTO
            ),
            screenConfig = ScreenConfig.Capture(
                titleRes = R.string.ixsafen_doc_video_capture_header_step1,
                captureMode = AutoCaptureMode.CaptureOnEdgeDetected(3000L),
                primaryButtonTextRes = R.string.ixsafen_doc_video_capture_button_primary_fallback,
                stepProgress = FlowProgress(1, 2),
                showInstructions = true,
                dataBundle = dataBundle
            ),
            screenTag = "VIDEO_CAPTURE_START_SCREEN",
            actionListener = captureStepActionListener,
            overlayDrawnListener = overlayDrawnListener
        ),
        FlowStep.Check(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.AUTO
            ),
            screenConfig = ScreenConfig.Check(
                dataBundle = dataBundle,
                progress = FlowProgress(1, 2)
            ),
            screenTag = "VIDEO_STARTED_CHECK"
        ),

        FlowStep.Capture(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.ON
            ),
            screenConfig = ScreenConfig.Capture(
                titleRes = R.string.ixsafen_doc_video_capture_header_step2,
                detailRes = R.string.ixsafen_doc_video_capture_detail_step2,
                secondaryTitleRes = R.string.ixsafen_doc_video_capture_header_paper_doc_step2,
                secondaryDetailRes = R.string.ixsafen_doc_video_capture_detail_step2,
                primaryButtonTextRes = R.string.ixsafen_doc_video_capture_button_primary_fallback_end,
                stepProgress = FlowProgress(2, 2),
                autocloseDelay = 3000L,
                dataBundle = dataBundle
            ),
            screenTag = "VIDEO_CAPTURE_BACK_SCREEN_TAG",
            actionListener = captureStepActionListener,
            overlayDrawnListener = overlayDrawnListener
        ),

        FlowStep.Check(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.OFF
            ),
            screenConfig = ScreenConfig.Check(
                dataBundle = dataBundle,
                progress = FlowProgress(2, 2)
            ),
            screenTag = "VIDEO_STOP_CHECK_TAG"
        ),

        FlowStep.Info(
            themeStyle = ThemeStyle.LIGHT,
            titleRes = R.string.ixsafen_welcome_title,
            imageAnimationRes = R.anim.ixsafen_slide_in_right,
            imageExitAnimationRes = R.anim.ixsafen_slide_out_left,
            cameraRequirements = CameraRequirements.None(),
            screenConfig = ScreenConfig.Info(
                bodyRes = R.string.ixsafen_video_confirmation_body,
                bodyIconRes = R.drawable.ixsafen_ic_video_white,
                primaryButtonTextRes = R.string.ixsafen_video_confirmation_button_primary,
                secondaryButtonTextRes = R.string.ixsafen_doc_video_confirmation_button_secondary,
                dataBundle = dataBundle
            ),
            screenTag = "VIDEO_CAPTURED_CONFIRMATION_TAG",
            actionListener = infoActionListener
        ),

        FlowStep.Result(
            themeStyle = ThemeStyle.LIGHT,
            titleRes = R.string.ixsafen_welcome_title,
            imageAnimationRes = R.anim.ixsafen_slide_in_right,
            imageExitAnimationRes = R.anim.ixsafen_slide_out_left,
            cameraRequirements = CameraRequirements.None(),
            screenConfig = ScreenConfig.Result(
                primaryButtonTextRes = R.string.ixsafen_video_confirmation_button_primary,
                secondaryButtonTextRes = R.string.ixsafen_video_confirmation_button_secondary,
                data = recordedVideoURI,
                type = MediaType.VIDEO,
                dataBundle = dataBundle
            ),
            screenTag = "VIDEO_PREVIEW_TAG",
            actionListener = resultStepActionListener
        )
    )

    /**
     * One-sided flow: after the edge-detected capture a timed progress screen runs instead of a
     * second capture, and its check carries no FlowProgress because there is no step count to
     * show.
     */
    private fun passportFlowSteps(): ArrayList<FlowStep> = arrayListOf(
        FlowStep.CaptureInfo(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.OFF
            ),
            screenConfig = ScreenConfig.CaptureInfo(
                titleRes = R.string.ixsafen_doc_video_capture_header_passport,
                primaryButtonTextRes = R.string.ixsafen_video_capture_button_primary_start,
                config = DocumentOverlay.Hardcoded(R.drawable.ixsafen_passport_overlay),
                dataBundle = dataBundle
            ),
            screenTag = "FLOW_INFO_SCREEN_TAG",
            actionListener = captureInfoStepActionListener
        ),
        FlowStep.Capture(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.AUTO
            ),
            screenConfig = ScreenConfig.Capture(
                titleRes = R.string.ixsafen_doc_video_capture_header_step1,
                captureMode = AutoCaptureMode.CaptureOnEdgeDetected(3000L),
                primaryButtonTextRes = R.string.ixsafen_doc_video_capture_button_primary_fallback,
                showInstructions = true,
                dataBundle = dataBundle
            ),
            screenTag = "VIDEO_CAPTURE_START_SCREEN",
            actionListener = captureStepActionListener,
            overlayDrawnListener = overlayDrawnListener
        ),
        FlowStep.Progress(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.AUTO
            ),
            screenConfig = ScreenConfig.Progress(
                messageRes = R.string.ixsafen_doc_video_capture_header_passport_progress,
                progressDuration = 6000,
                dataBundle = dataBundle
            ),
            screenTag = "VIDEO_ONE_SIDED_DOC_PROGRESS_TAG",
            actionListener = progressStepActionListener
        ),

        FlowStep.Check(
            themeStyle = ThemeStyle.DARK,
            captureCameraRequirements = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.OFF
            ),
            screenConfig = ScreenConfig.Check(dataBundle = dataBundle),
            screenTag = "VIDEO_STOP_CHECK_TAG"
        ),

        FlowStep.Info(
            themeStyle = ThemeStyle.LIGHT,
            titleRes = R.string.ixsafen_welcome_title,
            imageAnimationRes = R.anim.ixsafen_slide_in_right,
            imageExitAnimationRes = R.anim.ixsafen_slide_out_left,
            cameraRequirements = CameraRequirements.None(),
            screenConfig = ScreenConfig.Info(
                bodyRes = R.string.ixsafen_video_confirmation_body,
                bodyIconRes = R.drawable.ixsafen_ic_video_white,
                primaryButtonTextRes = R.string.ixsafen_video_confirmation_button_primary,
                secondaryButtonTextRes = R.string.ixsafen_doc_video_confirmation_button_secondary,
                dataBundle = dataBundle
            ),
            screenTag = "VIDEO_CAPTURED_CONFIRMATION_TAG",
            actionListener = infoActionListener
        ),

        FlowStep.Result(
            themeStyle = ThemeStyle.LIGHT,
            titleRes = R.string.ixsafen_welcome_title,
            imageAnimationRes = R.anim.ixsafen_slide_in_right,
            imageExitAnimationRes = R.anim.ixsafen_slide_out_left,
            cameraRequirements = CameraRequirements.None(),
            screenConfig = ScreenConfig.Result(
                primaryButtonTextRes = R.string.ixsafen_video_confirmation_button_primary,
                secondaryButtonTextRes = R.string.ixsafen_video_confirmation_button_secondary,
                data = recordedVideoURI,
                type = MediaType.VIDEO,
                dataBundle = dataBundle
            ),
            screenTag = "VIDEO_PREVIEW_TAG",
            actionListener = resultStepActionListener
        )
    )
}
