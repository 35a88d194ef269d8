/*
 * Builds the ordered list of video-capture screens for document liveness: a one-sided list for
 * passports, and a front-and-back list for any other document type. Both lists are made of
 * FlowStep entries that share one lazily created video configuration. Every screen config receives
 * the injected data bundle as its metadata. Each step gets the listener for its kind, and Check
 * steps get none. Both lists end with the same confirmation Info step and a Result step that
 * previews the video at recordedVideoURI. Because flowSteps rebuilds its list on every read,
 * recordedVideoURI has to be set before the read for the preview to point at the recorded file.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.media.CamcorderProfile
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.DELAYED_NEXT_STEP_BUTTON_TIMEOUT_IN_MILLIS
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.FLOW_INFO_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURED_CONFIRMATION_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURE_BACK_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_ONE_SIDED_DOC_PROGRESS_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_PREVIEW_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_STARTED_CHECK_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_STOP_CHECK_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.ThemeStyle
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener

/**
 * Holds the inputs that both step lists are built from. recordedVideoURI is the only mutable one,
 * and its current String is passed into ScreenConfig.Result when a list is built. Reassigning it
 * later does not change the mediaUri held by a list that was already built.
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
     * Created once, on first use by either list builder. The same instance is then shared by every
     * VideoCapture step of every list this factory builds, so a change here changes all of them at
     * once. The third argument is Android's CamcorderProfile.QUALITY_1080P profile constant.
     */
    private val videoConfig by lazy { VideoCaptureConfig(false, 30000, CamcorderProfile.QUALITY_1080P, 3000000, 25) }

    /**
     * A getter with no backing field: each read runs the check below and builds a new list of
     * newly made steps. The Result step in that list picks up whatever recordedVideoURI holds at
     * that moment.
     */
    val flowSteps: List<FlowStep>
        get() {

            // Passports get the single-sided flow, every other document the front and back flow
            return if (dataBundle.documentType == DocumentType.PASSPORT)
                passportFlowSteps()
            else
                cardIdFlowSteps()
        }

    /**
     * Seven steps for a two-sided document. An intro CaptureInfo uses the Auto overlay with the
     * torch off. A front Capture auto-captures through CaptureOnEdgeDetected(3000L) with the torch
     * on AUTO and is followed by its started Check. A back Capture starts with the torch ON and
     * shows its button only after DELAYED_NEXT_STEP_BUTTON_TIMEOUT_IN_MILLIS, followed by a stop
     * Check that sets the torch OFF. The two capture and check pairs carry FlowProgress(1, 2) and
     * FlowProgress(2, 2). The confirmation Info and video Result steps need no camera and switch
     * to the light theme with slide animations.
     */
    private fun cardIdFlowSteps(): ArrayList<FlowStep> = arrayListOf(
        FlowStep.CaptureInfo(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.OFF
            ),
            config = ScreenConfig.CaptureInfo(
                mainStringResId = R.string.ixsafen_doc_video_capture_header,
                mainAlternativeStringResId = R.string.ixsafen_doc_capture_header_folded_doc_front,
                secondaryAlternativeStringResId = R.string.ixsafen_doc_capture_detail_folded_doc_front,
                buttonStringResId = R.string.ixsafen_video_capture_button_primary_start,
                documentOverlay = DocumentOverlay.Auto,
                metaData = dataBundle
            ),
            stepTag = FLOW_INFO_SCREEN_TAG,
            actionListener = captureInfoStepActionListener
        ),
        FlowStep.Capture(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.AUTO
            ),
            config = ScreenConfig.Capture(
                mainStringResId = R.string.ixsafen_doc_video_capture_header_step1,
                autoCaptureMode = AutoCaptureMode.CaptureOnEdgeDetected(3000L),
                buttonStringResId = R.string.ixsafen_doc_video_capture_button_primary_fallback,
                flowProgress = FlowProgress(1, 2),
                infoBubbleSupport = true,
                metaData = dataBundle
            ),
            stepTag = VIDEO_CAPTURE_START_SCREEN_TAG,
            actionListener = captureStepActionListener,
            overlayDrawnListener = overlayDrawnListener
        ),
        FlowStep.Check(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.AUTO
            ),
            config = ScreenConfig.Check(
                metaData = dataBundle,
                flowProgress = FlowProgress(1, 2)
            ),
            stepTag = VIDEO_STARTED_CHECK_TAG
        ),

        FlowStep.Capture(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.ON
            ),
            config = ScreenConfig.Capture(
                mainStringResId = R.string.ixsafen_doc_video_capture_header_step2,
                secondaryStringResId = R.string.ixsafen_doc_video_capture_detail_step2,
                mainAlternativeStringResId = R.string.ixsafen_doc_video_capture_header_paper_doc_step2,
                secondaryAlternativeStringResId = R.string.ixsafen_doc_video_capture_detail_step2,
                buttonStringResId = R.string.ixsafen_doc_video_capture_button_primary_fallback_end,
                flowProgress = FlowProgress(2, 2),
                actionButtonDisplayDelayMs = DELAYED_NEXT_STEP_BUTTON_TIMEOUT_IN_MILLIS,
                metaData = dataBundle
            ),
            stepTag = VIDEO_CAPTURE_BACK_SCREEN_TAG,
            actionListener = captureStepActionListener,
            overlayDrawnListener = overlayDrawnListener
        ),

        FlowStep.Check(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.OFF
            ),
            config = ScreenConfig.Check(
                metaData = dataBundle,
                flowProgress = FlowProgress(2, 2)
            ),
            stepTag = VIDEO_STOP_CHECK_TAG
        ),

        FlowStep.Info(
            themeStyle = ThemeStyle.LIGHT,
            titleHeader = R.string.ixsafen_welcome_title,
            animationIn = R.anim.ixsafen_slide_in_right,
            animationOut = R.anim.ixsafen_slide_out_left,
            cameraConfig = CameraRequirements.None(),
            config = ScreenConfig.Info(
                infoStringResId = R.string.ixsafen_video_confirmation_body,
                iconResId = R.drawable.ixsafen_ic_video_white,
                confirmButtonResId = R.string.ixsafen_video_confirmation_button_primary,
                discardButtonResId = R.string.ixsafen_doc_video_confirmation_button_secondary,
                metaData = dataBundle
            ),
            stepTag = VIDEO_CAPTURED_CONFIRMATION_TAG,
            actionListener = infoActionListener
        ),

        FlowStep.Result(
            themeStyle = ThemeStyle.LIGHT,
            titleHeader = R.string.ixsafen_welcome_title,
            animationIn = R.anim.ixsafen_slide_in_right,
            animationOut = R.anim.ixsafen_slide_out_left,
            cameraConfig = CameraRequirements.None(),
            config = ScreenConfig.Result(
                confirmButtonResId = R.string.ixsafen_video_confirmation_button_primary,
                dismissButtonResId = R.string.ixsafen_video_confirmation_button_secondary,
                mediaUri = recordedVideoURI,
                mediaType = MediaType.VIDEO,
                metaData = dataBundle
            ),
            stepTag = VIDEO_PREVIEW_TAG,
            actionListener = resultStepActionListener
        )
    )

    /**
     * Six steps for a one-sided passport. The intro uses the Hardcoded passport overlay drawable
     * instead of Auto, and the Capture step passes no FlowProgress. In place of the card flow's
     * started Check and back Capture, a Progress step with timerMs = 6000 runs on
     * progressStepActionListener, the only step given that listener. It then reuses the card
     * flow's VIDEO_STOP_CHECK_TAG, confirmation and preview steps, so those tags name the same
     * stages in both lists.
     */
    private fun passportFlowSteps(): ArrayList<FlowStep> = arrayListOf(
        FlowStep.CaptureInfo(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.OFF
            ),
            config = ScreenConfig.CaptureInfo(
                mainStringResId = R.string.ixsafen_doc_video_capture_header_passport,
                buttonStringResId = R.string.ixsafen_video_capture_button_primary_start,
                documentOverlay = DocumentOverlay.Hardcoded(R.drawable.ixsafen_passport_overlay),
                metaData = dataBundle
            ),
            stepTag = FLOW_INFO_SCREEN_TAG,
            actionListener = captureInfoStepActionListener
        ),
        FlowStep.Capture(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.AUTO
            ),
            config = ScreenConfig.Capture(
                mainStringResId = R.string.ixsafen_doc_video_capture_header_step1,
                autoCaptureMode = AutoCaptureMode.CaptureOnEdgeDetected(3000L),
                buttonStringResId = R.string.ixsafen_doc_video_capture_button_primary_fallback,
                infoBubbleSupport = true,
                metaData = dataBundle
            ),
            stepTag = VIDEO_CAPTURE_START_SCREEN_TAG,
            actionListener = captureStepActionListener,
            overlayDrawnListener = overlayDrawnListener
        ),
        FlowStep.Progress(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.AUTO
            ),
            config = ScreenConfig.Progress(
                mainStringResId = R.string.ixsafen_doc_video_capture_header_passport_progress,
                timerMs = 6000,
                metaData = dataBundle
            ),
            stepTag = VIDEO_ONE_SIDED_DOC_PROGRESS_TAG,
            actionListener = progressStepActionListener
        ),

        FlowStep.Check(
            themeStyle = ThemeStyle.DARK,
            cameraConfig = CameraRequirements.VideoCapture(
                videoConfig = videoConfig,
                initialTorchMode = TorchMode.OFF
            ),
            config = ScreenConfig.Check(metaData = dataBundle),
            stepTag = VIDEO_STOP_CHECK_TAG
        ),

        FlowStep.Info(
            themeStyle = ThemeStyle.LIGHT,
            titleHeader = R.string.ixsafen_welcome_title,
            animationIn = R.anim.ixsafen_slide_in_right,
            animationOut = R.anim.ixsafen_slide_out_left,
            cameraConfig = CameraRequirements.None(),
            config = ScreenConfig.Info(
                infoStringResId = R.string.ixsafen_video_confirmation_body,
                iconResId = R.drawable.ixsafen_ic_video_white,
                confirmButtonResId = R.string.ixsafen_video_confirmation_button_primary,
                discardButtonResId = R.string.ixsafen_doc_video_confirmation_button_secondary,
                metaData = dataBundle
            ),
            stepTag = VIDEO_CAPTURED_CONFIRMATION_TAG,
            actionListener = infoActionListener
        ),

        FlowStep.Result(
            themeStyle = ThemeStyle.LIGHT,
            titleHeader = R.string.ixsafen_welcome_title,
            animationIn = R.anim.ixsafen_slide_in_right,
            animationOut = R.anim.ixsafen_slide_out_left,
            cameraConfig = CameraRequirements.None(),
            config = ScreenConfig.Result(
                confirmButtonResId = R.string.ixsafen_video_confirmation_button_primary,
                dismissButtonResId = R.string.ixsafen_video_confirmation_button_secondary,
                mediaUri = recordedVideoURI,
                mediaType = MediaType.VIDEO,
                metaData = dataBundle
            ),
            stepTag = VIDEO_PREVIEW_TAG,
            actionListener = resultStepActionListener
        )
    )
}
