/*
 * Maps each FlowStep subclass to the fragment that shows it. getStepInstance picks a private
 * factory by subclass. Each factory builds the fragment with newInstance from the step tag and
 * typed config, then attaches the step's listeners to that same instance inside apply and returns
 * it.
 */
@file:JvmName("FlowStepKt")

package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureCheckFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureProgressFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureResultFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener

/**
 * Default toolbarTitle and toolbarSubtitle in every FlowStep subclass, used when the caller
 * supplies no title or subtitle.
 */
const val RES_NA = -1

/**
 * Convert [FlowStep] into fragment instance
 */
internal fun FlowStep.getStepInstance(): FlowFragment =
    when (this) {
        is FlowStep.CaptureInfo -> newCaptureInfoScreen(stepTag, config, actionListener)

        is FlowStep.Capture -> newCaptureScreen(stepTag, config, actionListener, overlayDrawnListener)

        is FlowStep.Check -> newCheckScreen(stepTag, config)

        is FlowStep.Progress -> newProgressScreen(stepTag, config, actionListener)

        is FlowStep.Result -> newResultScreen(stepTag, config, actionListener)

        is FlowStep.Info -> newInfoScreen(stepTag, config, actionListener)
    }

/**
 * CaptureInfo step: the fragment gets its listener through setInfoActionListener, the same setter
 * name InfoFragment uses.
 */
private fun newCaptureInfoScreen(
    stepTag: String,
    info: ScreenConfig.CaptureInfo,
    listener: CaptureInfoStepActionListener,
): CaptureInfoFragment = CaptureInfoFragment.newInstance(stepTag, info)
    .apply {
        setInfoActionListener(listener)
    }

/**
 * Capture is the only step that wires two listeners: one for user actions and one called when the
 * overlay has been drawn.
 */
private fun newCaptureScreen(
    stepTag: String,
    capture: ScreenConfig.Capture,
    listener: CaptureStepActionListener,
    overlayDrawnListener: OverlayView.Listener,
): CaptureFragment = CaptureFragment.newInstance(stepTag, capture)
    .apply {
        setCaptureActionListener(listener)
        setOverlayDrawnLayoutListener(overlayDrawnListener)
    }

/**
 * There is no apply block here because a Check step carries no listener, so the fragment from
 * newInstance is returned as is.
 */
private fun newCheckScreen(
    stepTag: String,
    check: ScreenConfig.Check,
): CaptureCheckFragment = CaptureCheckFragment.newInstance(stepTag, check)

private fun newInfoScreen(
    stepTag: String,
    info: ScreenConfig.Info,
    listener: InfoStepActionListener,
): InfoFragment = InfoFragment.newInstance(stepTag, info)
    .apply {
        setInfoActionListener(listener)
    }

/**
 * Progress step: the fragment is built from the progress config and then given its
 * ProgressStepActionListener.
 */
private fun newProgressScreen(
    stepTag: String,
    progress: ScreenConfig.Progress,
    listener: ProgressStepActionListener,
): CaptureProgressFragment = CaptureProgressFragment.newInstance(stepTag, progress)
    .apply {
        setProgressStepActionListener(listener)
    }

/**
 * Result step: the fragment is built from the result config, then given its
 * ResultStepActionListener before being returned.
 */
private fun newResultScreen(
    stepTag: String,
    result: ScreenConfig.Result,
    listener: ResultStepActionListener,
): CaptureResultFragment = CaptureResultFragment.newInstance(stepTag, result)
    .apply {
        setResultActionListener(listener)
    }
