/*
 * Shows the check-mark screen of a capture flow. onCreate reads a ScreenConfig.Check from the
 * arguments set by newInstance. onCreateView then finds the overlay container and attaches the
 * overlay. When the overlay reports its metrics, onOverlayMetrics moves the check-mark container
 * below the visible capture area and shows it. onViewCreated sets the step indicator and
 * accessibility focus.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.widget.FlowStepsIndicatorView
import com.ixsafen.android.sdk.capture.utils.setDefaultAccessibilityFocus
import com.ixsafen.android.sdk.capture.utils.toGone
import com.ixsafen.android.sdk.capture.utils.toVisible
import com.ixsafen.android.sdk.capture.utils.vibrateForSuccess

internal class CaptureCheckFragment : BaseCaptureFragment() {

    private lateinit var screenConfig: ScreenConfig.Check
    private lateinit var frameOverlayContainer: FrameLayout

    override val overlayContainer: FrameLayout
        get() = frameOverlayContainer

    override fun getLayoutId(): Int = R.layout.ixsafen_fragment_flow_capture_check

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no Check config is found, screenConfig stays uninitialised and the later
        // attachOverlay call throws UninitializedPropertyAccessException.
        getScreenConfig<ScreenConfig.Check>()?.let { screenConfig = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Must be assigned before attachOverlay, because the overlayContainer getter reads this
        // field.
        frameOverlayContainer = view.findViewById(R.id.frameOverlayContainer)
        attachOverlay(screenConfig)
        return view
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        val visibleCaptureRect: RectF = overlayMetrics.visibleCaptureRect
        val checkContainer = view?.findViewById<View>(R.id.checkMarkContainer)
        // The container's top margin becomes the bottom of the visible capture rect plus the outer
        // margin, which puts the check mark just under the capture area. The !! throws if the view
        // is gone when the callback arrives.
        setBottomContainerMargin(checkContainer!!, visibleCaptureRect.bottom)
        view?.findViewById<View>(R.id.checkMarkContainer)!!.toVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null flowProgress hides the indicator. Otherwise the indicator is shown with its step,
        // for example step 2 of 3.
        when (val flowProgress = screenConfig.flowProgress) {
            null -> {
                view.findViewById<View>(R.id.flowStepsIndicator).toGone(false)
            }
            else -> {
                view.findViewById<View>(R.id.flowStepsIndicator).toVisible(false)
                view.findViewById<FlowStepsIndicatorView>(R.id.flowStepsIndicator)
                    .setStep(flowProgress.stepNumber, flowProgress.totalSteps)
            }
        }
        view.findViewById<View>(R.id.checkMarkBg).setDefaultAccessibilityFocus()
    }

    /**
     * A public entry point that lets the owner of this fragment trigger the success vibration.
     */
    fun vibrate() {
        requireContext().vibrateForSuccess()
    }

    companion object {
        /**
         * Stores the step tag and config as fragment arguments, which onCreate reads back through
         * getScreenConfig.
         */
        fun newInstance(
            stepTag: String,
            config: ScreenConfig.Check
        ) = CaptureCheckFragment().apply {
            arguments =
                newBundle(
                    stepTag,
                    config
                )
        }
    }
}
