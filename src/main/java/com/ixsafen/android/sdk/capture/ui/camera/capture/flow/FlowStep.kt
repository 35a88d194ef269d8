/*
 * Describes each screen of a capture flow as an immutable value. The sealed base holds what every
 * screen shares: a theme, a tag, toolbar title and subtitle ids, enter and exit animation
 * resources, a screen configuration and camera requirements. Each of the six subclasses takes its
 * own ScreenConfig subtype as config and passes that same object to the base as screenConfig. Code
 * holding a plain FlowStep therefore reads it untyped, while code that has matched the subclass
 * reads it typed. Every subclass except Check also carries the listener its screen reports user
 * actions to, and getStepInstance turns a step into its fragment by matching on the subclass.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import androidx.annotation.AnimRes
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.ThemeStyle
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener

/**
 * [FlowStep] is a sealed hierarchy describing each step.
 */
sealed class FlowStep(
    val themeStyle: ThemeStyle,
    val stepTag: String,
    val toolbarTitle: Int,
    val toolbarSubtitle: Int,
    @AnimRes val animationIn: Int,
    @AnimRes val animationOut: Int,
    val screenConfig: ScreenConfig,
    val cameraRequirements: CameraRequirements = CameraRequirements.None(),
) {

    /**
     * An information screen shown through an [InfoStepActionListener].
     *
     * @param config: configuration of the screen
     */
    class Info(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleHeader: Int = RES_NA,
        subtitleHeader: Int = RES_NA,
        @AnimRes animationIn: Int = R.anim.ixsafen_fade_in,
        @AnimRes animationOut: Int = R.anim.ixsafen_fade_out,
        cameraConfig: CameraRequirements = CameraRequirements.None(),
        val config: ScreenConfig.Info,
        val actionListener: InfoStepActionListener
    ) : FlowStep(
        themeStyle,
        stepTag,
        titleHeader,
        subtitleHeader,
        animationIn,
        animationOut,
        config,
        cameraConfig
    )

    /**
     * Display a screen with progress or indeterminate spinners.
     */
    class Progress(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleHeader: Int = RES_NA,
        subtitleHeader: Int = RES_NA,
        @AnimRes animationIn: Int = R.anim.ixsafen_fade_in,
        @AnimRes animationOut: Int = R.anim.ixsafen_fade_out,
        cameraConfig: CameraRequirements,
        val config: ScreenConfig.Progress,
        val actionListener: ProgressStepActionListener
    ) : FlowStep(
        themeStyle,
        stepTag,
        titleHeader,
        subtitleHeader,
        animationIn,
        animationOut,
        config,
        cameraConfig
    )

    /**
     * Display a screen describing to the user the result of what has just happened.
     */
    class Result(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleHeader: Int = RES_NA,
        subtitleHeader: Int = RES_NA,
        @AnimRes animationIn: Int = R.anim.ixsafen_fade_in,
        @AnimRes animationOut: Int = R.anim.ixsafen_fade_out,
        cameraConfig: CameraRequirements = CameraRequirements.None(),
        val config: ScreenConfig.Result,
        val actionListener: ResultStepActionListener
    ) : FlowStep(
        themeStyle,
        stepTag,
        titleHeader,
        subtitleHeader,
        animationIn,
        animationOut,
        config,
        cameraConfig
    )

    /**
     * The capture screen.
     *
     * @param cameraConfig: configuration of the camera.
     * @param config: configuration related the screen itself
     * @param actionListener: callbacks for user interaction
     * @param overlayDrawnListener: notified when the overlay has been drawn
     */
    class Capture(
        themeStyle: ThemeStyle,
        stepTag: String,
        toolbarTitle: Int = RES_NA,
        toolbarSubtitle: Int = RES_NA,
        @AnimRes animationIn: Int = R.anim.ixsafen_fade_in,
        @AnimRes animationOut: Int = R.anim.ixsafen_fade_out,
        cameraConfig: CameraRequirements,
        val config: ScreenConfig.Capture,
        val actionListener: CaptureStepActionListener,
        val overlayDrawnListener: OverlayView.Listener
    ) : FlowStep(
        themeStyle,
        stepTag,
        toolbarTitle,
        toolbarSubtitle,
        animationIn,
        animationOut,
        config,
        cameraConfig
    )

    /**
     * Check screen, shown through a [ScreenConfig.Check].
     */
    class Check(
        themeStyle: ThemeStyle,
        stepTag: String,
        toolbarTitle: Int = RES_NA,
        toolbarSubtitle: Int = RES_NA,
        @AnimRes animationIn: Int = R.anim.ixsafen_fade_in,
        @AnimRes animationOut: Int = R.anim.ixsafen_fade_out,
        cameraConfig: CameraRequirements,
        val config: ScreenConfig.Check
    ) : FlowStep(
        themeStyle,
        stepTag,
        toolbarTitle,
        toolbarSubtitle,
        animationIn,
        animationOut,
        config,
        cameraConfig
    )

    /**
     * Capture-information screen, with a ScreenConfig.CaptureInfo and a
     * CaptureInfoStepActionListener. As with Progress, Capture and Check, cameraConfig has no
     * default and must be passed, whereas Info and Result fall back to CameraRequirements.None().
     * Toolbar title and subtitle default to RES_NA, and both animations default to the fade pair,
     * the same defaults every subclass uses. Info, Progress and Result name their toolbar
     * parameters titleHeader and subtitleHeader, but these land in the same toolbarTitle and
     * toolbarSubtitle fields. Adding another subclass makes the when in getStepInstance fail to
     * compile until it gets a branch, because that when has no else.
     */
    class CaptureInfo(
        themeStyle: ThemeStyle,
        stepTag: String,
        toolbarTitle: Int = RES_NA,
        toolbarSubtitle: Int = RES_NA,
        @AnimRes animationIn: Int = R.anim.ixsafen_fade_in,
        @AnimRes animationOut: Int = R.anim.ixsafen_fade_out,
        cameraConfig: CameraRequirements,
        val config: ScreenConfig.CaptureInfo,
        val actionListener: CaptureInfoStepActionListener
    ) : FlowStep(
        themeStyle,
        stepTag,
        toolbarTitle,
        toolbarSubtitle,
        animationIn,
        animationOut,
        config,
        cameraConfig
    )
}
