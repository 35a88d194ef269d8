/*
 * Runs one document-capture step screen. onCreate reads a ScreenConfig.Capture, and onCreateView
 * and onViewCreated build the views from it and hand this view to the injected presenter. Camera
 * frames of type DocumentDetectionFrame go into the presenter's detector stream. Processing
 * results show or hide a glare bubble. Overlay metrics place the bottom info container and the
 * edge frame around the visible capture rectangle. Capture requests, from the button or from the
 * presenter, go to a weakly held listener along with the step id stored in arguments.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectionResults
import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectorFrame
import com.ixsafen.android.sdk.capture.internal.validation.DocumentProcessingResults
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.CameraFrame
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.BaseFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.camera.util.ValidationBubblesOffsetDelegate
import com.ixsafen.android.sdk.capture.ui.widget.Button
import com.ixsafen.android.sdk.capture.ui.widget.FlowStepsIndicatorView
import com.ixsafen.android.sdk.capture.utils.setDefaultAccessibilityFocus
import com.ixsafen.android.sdk.capture.utils.toGone
import com.ixsafen.android.sdk.capture.utils.toInvisible
import com.ixsafen.android.sdk.capture.utils.toVisible
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.Content
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.FocusType
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.VisibilityCommand
import java.lang.ref.WeakReference
import javax.inject.Inject

internal class CaptureFragment : BaseCaptureFragment(), CaptureFragmentPresenter.View, BaseFlow.CameraFrameListener {

    @Inject
    internal lateinit var presenter: CaptureFragmentPresenter

    /**
     * Created in onViewCreated and used by onOverlayMetrics, so overlay metrics must not arrive
     * before the view is created.
     */
    private lateinit var bubblesOffsetDelegate: ValidationBubblesOffsetDelegate
    /**
     * Weak references keep the listeners from being held alive by this fragment. Once a listener
     * is unset or collected, the calls that use it do nothing. Both are cleared in onDestroy.
     */
    private var captureActionListener: WeakReference<CaptureStepActionListener>? = null
    private var overlayDrawnLayoutListener: WeakReference<OverlayView.Listener>? = null

    override fun getLayoutId() = R.layout.ixsafen_fragment_flow_capture

    /**
     * These defaults stay in place when no capture config is found. While infoBubbleSupport is
     * false, showInfoBubble and hideInfoBubble return at once.
     */
    private var infoBubbleSupport = true
    private var actionButtonDisplayDelay = 0L

    private lateinit var screenConfig: ScreenConfig.Capture
    override lateinit var overlayContainer: FrameLayout
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the next lines read the lateinit presenter.
        SdkController.getInstance().getSdkComponent().inject(this)

        lifecycle.addObserver(presenter)
        lifecycle.addObserver(presenter.autocaptureHelper)

        // If no capture config is returned, screenConfig is never assigned, and onCreateView then
        // throws UninitializedPropertyAccessException when it reads it.
        getScreenConfig<ScreenConfig.Capture>()?.let {
            screenConfig = it
            infoBubbleSupport = it.infoBubbleSupport
            actionButtonDisplayDelay = it.actionButtonDisplayDelayMs
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Assigned before attachOverlay runs.
        overlayContainer = view.findViewById(R.id.frameOverlayContainer)
        attachOverlay(screenConfig)
        val autoCaptureMode = screenConfig.autoCaptureMode
        // The presenter receives this fragment as its view, along with the auto-capture mode,
        // metadata and button delay from the config.
        presenter.setup(this, autoCaptureMode, screenConfig.metaData, actionButtonDisplayDelay)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bubblesOffsetDelegate = ValidationBubblesOffsetDelegate(
            cameraRoot = view,
            bubbleIds = listOf(R.id.infoMessageBubble),
            captureType = CaptureType.DOCUMENT
        ).apply { viewLifecycleOwner.lifecycle.addObserver(this) }

        // Invisible rather than gone, so the views keep their place in the layout.
        view.findViewById<View>(R.id.btnCaptureAction).toInvisible(false)
        view.findViewById<View>(R.id.secondaryText).toInvisible(false)

        // Without bubble support the bubble is made gone, so it takes no room in the layout.
        if (infoBubbleSupport) {
            view.findViewById<View>(R.id.infoMessageBubble).toInvisible(false)
        } else {
            view.findViewById<View>(R.id.infoMessageBubble).toGone(false)
        }

        view.findViewById<TextView>(R.id.mainText)
            .setText(presenter.getMainTextResId(screenConfig))

        // Secondary text is shown only when the presenter returns a resource id; otherwise the
        // view is gone.
        presenter.getSecondaryTextResId(screenConfig)?.let { secondaryText ->
            view.findViewById<TextView>(R.id.secondaryText).setText(secondaryText)
            view.findViewById<View>(R.id.secondaryText).toVisible(false)
        } ?: view.findViewById<View>(R.id.secondaryText).toGone(false)

        view.findViewById<Button>(R.id.btnCaptureAction).apply {
            text = getString(screenConfig.buttonStringResId)

            setOnClickListener {
                // The !! throws NullPointerException when arguments lack KEY_FLOW_STEP_ID.
                // newInstance fills arguments through newBundle.
                captureActionListener?.get()?.onCaptureStepAction(arguments?.getString(KEY_FLOW_STEP_ID)!!)
            }
        }

        // The step indicator appears only when the config carries flowProgress, showing stepNumber
        // of totalSteps.
        screenConfig.flowProgress?.let { flowProgress ->
            view.findViewById<View>(R.id.flowStepsIndicator).toVisible(false)
            view.findViewById<FlowStepsIndicatorView>(R.id.flowStepsIndicator)
                .setStep(flowProgress.stepNumber, flowProgress.totalSteps)
        } ?: view.findViewById<View>(R.id.flowStepsIndicator).toGone(false)

        view.findViewById<EdgeDetectorFrame>(R.id.edgeDetectionFrame)?.apply {
            this.setDefaultAccessibilityFocus()
        }
    }

    override fun onImageProcessingResult(documentProcessingResults: DocumentProcessingResults) {
        // The inner check looks only at hasGlare, not at wasGlarePerformed. So if hasGlare is true
        // but glare was not executed, and the barcode check ran with missing edges, the outer
        // condition still passes and the glare bubble is shown.
        val wasGlarePerformed = documentProcessingResults.glareResults.wasExecuted
        val wasBarcodePerformed = documentProcessingResults.barcodeResults.wasExecuted

        val hasGlare = documentProcessingResults.glareResults.hasGlare
        // Missing edges count only when edge detection reports any result and no barcode was
        // found.
        val hasMissingEdges = documentProcessingResults.edgeDetectionResults.hasAny() &&
            !documentProcessingResults.barcodeResults.hasBarcode

        // A bubble is shown only for glare; without glare it is hidden, also when the barcode
        // check ran and edges are missing.
        if ((wasGlarePerformed && hasGlare) || (wasBarcodePerformed && hasMissingEdges)) {
            if (hasGlare) {
                showInfoBubble(
                    Content.Info(
                        titleRes = R.string.ixsafen_doc_capture_alert_glare_title,
                        messageRes = R.string.ixsafen_doc_capture_alert_glare_detail
                    )
                )
            } else {
                hideInfoBubble()
            }
        } else {
            hideInfoBubble()
        }
    }

    override fun onNewCameraFrame(frame: CameraFrame) {
        // get the latest frame to perform detections against
        if (frame is DocumentDetectionFrame) {
            // Frames of any other CameraFrame type are ignored.
            presenter.nativeDetector.frameData.onNext(frame)
        }
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        // The external listener receives the metrics before this fragment repositions its own
        // views.
        overlayDrawnLayoutListener?.get()?.onOverlayMetrics(overlayMetrics)
        val captureRegion = overlayMetrics.visibleCaptureRect

        // The bottom container is placed relative to the bottom of the visible capture rectangle,
        // then shown once placed.
        setBottomContainerMargin(requireView().findViewById(R.id.bottomInfoContainer), captureRegion.bottom)
        updateEdgeDetectionViewPosition(captureRegion)
        requireView().findViewById<View>(R.id.bottomInfoContainer).toVisible(false)

        bubblesOffsetDelegate.onCaptureRegionSet(overlayMetrics.visibleCaptureRect)
    }

    override fun showCaptureActionButton() {
        requireView().findViewById<View>(R.id.btnCaptureAction).toVisible()
        // Focus is moved in a posted runnable, so it runs after the visibility change has been
        // queued.
        requireView().findViewById<Button>(R.id.btnCaptureAction).post {
            requireView().findViewById<View>(R.id.btnCaptureAction).setDefaultAccessibilityFocus()
        }
    }

    override fun clearEdges() {
        // An empty EdgeDetectionResults redraws the frame with no detected edges.
        requireView().findViewById<EdgeDetectorFrame>(R.id.edgeDetectionFrame).update(EdgeDetectionResults())
    }

    override fun captureCurrentFrame() {
        // Takes the same path as a tap on the capture button, including the !! on the step id.
        captureActionListener?.get()?.onCaptureStepAction(arguments?.getString(KEY_FLOW_STEP_ID)!!)
    }

    override fun onDestroy() {
        // The references are cleared before super.onDestroy.
        captureActionListener?.clear()
        overlayDrawnLayoutListener?.clear()

        super.onDestroy()
    }

    private fun hideInfoBubble() {
        // Returns early when the bubble is unsupported, because the bubble view was made gone in
        // onViewCreated.
        if (!infoBubbleSupport) return

        requireView().findViewById<CaptureValidationBubble>(R.id.infoMessageBubble)
            .setVisibilityCommand(VisibilityCommand.Invisible)
    }

    private fun showInfoBubble(content: Content) {
        if (!infoBubbleSupport) return

        requireView().findViewById<CaptureValidationBubble>(R.id.infoMessageBubble)
            .setContent(content)

        requireView().findViewById<CaptureValidationBubble>(R.id.infoMessageBubble)
            .setVisibilityCommand(VisibilityCommand.Visible(focusType = FocusType.AnnounceContent()))
    }

    private fun updateEdgeDetectionViewPosition(captureRegion: RectF) {
        // The frame grows by the stroke width on every side, so its border sits outside the
        // capture region.
        val edgeDetectionViewBorder = resources.getDimensionPixelOffset(R.dimen.ixsafen_capture_frame_stroke_width)

        requireView().findViewById<EdgeDetectorFrame>(R.id.edgeDetectionFrame).apply {
            // Example: a region with left 40, top 100, width 600 and height 400, with a border of
            // 4, gives a 608 by 408 frame. Its left margin is 36, its top margin 96 and its right
            // margin 36.
            layoutParams = RelativeLayout.LayoutParams(
                captureRegion.width().toInt() + 2 * edgeDetectionViewBorder,
                captureRegion.height().toInt() + 2 * edgeDetectionViewBorder
            ).also { layoutParams ->
                val leftMargin = captureRegion.left.toInt() - edgeDetectionViewBorder

                // The right margin reuses the left margin, which centres the frame horizontally
                // when the region is centred. The bottom margin is 0.
                layoutParams.setMargins(
                    leftMargin,
                    captureRegion.top.toInt() - edgeDetectionViewBorder,
                    leftMargin,
                    0
                )
            }

            toVisible()
        }
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly for it to
     * receive capture actions.
     */
    internal fun setCaptureActionListener(listener: CaptureStepActionListener) {
        captureActionListener = WeakReference(listener)
    }

    /**
     * Weakly held in the same way. onOverlayMetrics forwards each metrics update to it.
     */
    internal fun setOverlayDrawnLayoutListener(overlayDrawnLayoutListener: OverlayView.Listener) {
        this.overlayDrawnLayoutListener = WeakReference(overlayDrawnLayoutListener)
    }

    companion object {
        /**
         * The step tag and the config travel in the arguments bundle built by newBundle, which
         * later supplies KEY_FLOW_STEP_ID.
         */
        fun newInstance(
            stepTag: String,
            config: ScreenConfig.Capture
        ) = CaptureFragment().apply {
            arguments = newBundle(stepTag, config)
        }
    }
}
