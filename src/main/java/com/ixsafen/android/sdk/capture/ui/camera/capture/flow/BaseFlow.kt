/*
 * Base class for a capture flow that walks an ordered list of steps, showing each one through
 * CaptureFlow and reporting the end of the flow through onFlowEndAction. currentStepIndex is the
 * only navigation state. showFirst resets it, showNext advances it or finishes with RESULT_OK, and
 * onBackPressed either cancels from the first step or jumps back to an earlier back-stop step.
 * Every shown step sets camera requirements, theme, screen and toolbar before the subclass hook
 * onStepDisplay runs. Camera frames reach the current screen only when it listens for them.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent

import androidx.lifecycle.LifecycleObserver

import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.CameraFrame
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.ui.model.DocumentUITextModelMapper
import com.ixsafen.android.sdk.capture.utils.CountryCode

internal typealias OnFlowEndAction = (resultCode: Int, data: Intent) -> Unit

internal abstract class BaseFlow(
    protected val captureFlow: CaptureFlow,
    protected val onFlowEndAction: OnFlowEndAction
) : LifecycleObserver {
    /**
     * Index into getFlowSteps(). Any value outside its bounds makes the step lookups throw.
     */
    protected var currentStepIndex = 0
    /**
     * Must be assigned before showing a non-folded step whose toolbar title comes from document
     * data, because shouldShowSubtitle reads it.
     */
    lateinit var documentConfigurationManager: DocumentConfigurationManager

    /**
     * Called again on every navigation and lookup, so currentStepIndex only keeps its meaning if
     * the list order stays the same between calls.
     */
    abstract fun getFlowSteps() : List<FlowStep>
    abstract fun start()
    abstract fun getCaptureFilename(): String
    protected open fun showFirst() {
        currentStepIndex = 0
        showStep(getCurrentFlowStep())
    }

    /**
     * onStepDisplay is called last, after the camera, theme, screen and toolbar have all been set
     * for this step.
     */
    internal fun showStep(flowStep: FlowStep) {
        captureFlow.setCameraRequirements(flowStep.cameraRequirements)
        captureFlow.setTheme(flowStep.themeStyle)
        captureFlow.showScreen(flowStep.getStepInstance(), flowStep.stepTag, flowStep.animationIn, flowStep.animationOut)
        captureFlow.setToolbarConfig(getToolbarConfig(flowStep))
        onStepDisplay(flowStep)
    }

    abstract fun onStepDisplay(flowStep: FlowStep)

    /**
     * On the last step the index is not advanced. The flow ends with RESULT_OK and an empty
     * Intent.
     */
    protected fun showNext() {
        if (isLastStep()) {
            completeFlow()
        } else {
            currentStepIndex++
            showStep(getCurrentFlowStep())
        }
    }

    abstract val requiredPermissions: List<String>
    abstract fun onImageCaptured()
    abstract fun onVideoCaptured()
    /**
     * Tags of steps that back navigation may return to. A tag that matches no step is simply never
     * found.
     */
    abstract val backStopStepTags: List<String>

    protected fun completeFlow(intent: Intent = Intent()) {
        onFlowEndAction(RESULT_OK, intent)
    }

    /**
     * Example with steps A, B, C, D and B as a back-stop: from D (index 3) back goes to B (index
     * 1). From B, no back-stop lies before it, so the flow restarts at A.
     */
    open fun onBackPressed() {
        if (currentStepIndex == 0) {
            onFlowEndAction(RESULT_CANCELED, Intent())
        } else {
            // Return to the latest back-stop step before the current one, or restart from the first step
            when (val backStopStepIndex = (0..getFlowSteps().lastIndex).findLast {
                getFlowSteps()[it].stepTag in backStopStepTags && it < currentStepIndex
            }) {
                // A back-stop at index 0 is treated the same as none, since both restart through
                // showFirst, which also resets the index.
                null, 0 -> showFirst()
                else -> {
                    currentStepIndex = backStopStepIndex
                    showStep(getCurrentFlowStep())
                }
            }
        }
    }

    /**
     * Frames are dropped unless the current step's screen exists, is a FlowFragment and implements
     * CameraFrameListener.
     */
    fun processCameraFrame(frame: CameraFrame) {
        val flowStep = currentFlowStep
        if (flowStep != null) {
            if (flowStep is CameraFrameListener) {
                flowStep.onNewCameraFrame(frame)
            }
        }
    }

    private fun isLastStep() = currentStepIndex == getFlowSteps().lastIndex

    /**
     * Throws with the index and the last valid index. For example, index 5 in a three-step flow
     * gives "Wrong screen index: 5 of 2".
     */
    private fun currentFlowStep(): FlowStep {
        return getFlowSteps().getOrNull(currentStepIndex)
            ?: throw IllegalArgumentException("Wrong screen index: $currentStepIndex of ${getFlowSteps().lastIndex}")
    }

    internal fun getCurrentFlowStep(): FlowStep = currentFlowStep()

    /**
     * Looks up the already shown screen by the current step's tag without creating it. The result
     * is null if no such screen exists or it is not a FlowFragment.
     */
    protected val currentFlowStep: FlowFragment?
        get() = captureFlow.findScreenByTag(getFlowSteps()[currentStepIndex].stepTag) as? FlowFragment

    private fun getToolbarConfig(flowStep: FlowStep): ToolbarConfig {
        // A toolbarTitle of RES_NA means the title is derived from document data, which then must
        // have a non-null documentType.
        return if (flowStep.toolbarTitle != RES_NA) {
            ToolbarConfig(flowStep.toolbarTitle, null)
        } else {
            getToolbarConfig(flowStep.screenConfig.documentData)
        }
    }

    /**
     * documentType must be non-null here, or the !! throws a NullPointerException.
     */
    private fun getToolbarConfig(documentData: CaptureStepDataBundle): ToolbarConfig {
        val toolbarTitle = getToolbarTitle(
            documentData.documentType!!,
            documentData.documentFormat,
            documentData.countryCode
        )
        // The subtitle has three outcomes. It is null when hidden, the country's native name when
        // shown, and an empty string when shown without a country code.
        val subtitle = if (shouldShowSubtitle(documentData.documentType, documentData.documentFormat)) {
            documentData.countryCode?.nativeName ?: ""
        } else {
            null
        }
        // A null label from the mapper falls back to the empty-string resource, so the toolbar
        // always gets a title id.
        return ToolbarConfig(toolbarTitle ?: R.string.ixsafen_empty_string, subtitle)
    }

    private fun getToolbarTitle(
        documentType: DocumentType,
        documentFormat: DocumentFormat?,
        countryCode: CountryCode?
    ): Int? {
        // The title is the uppercase label that DocumentUITextModelMapper derives from type,
        // format and country, and it may be null.
        return DocumentUITextModelMapper.toDocumentUIModel(documentType, documentFormat, countryCode).uppercaseLabel
    }

    // Folded documents never show the country subtitle
    private fun shouldShowSubtitle(documentType: DocumentType?, documentFormat: DocumentFormat?): Boolean {
        return DocumentFormat.FOLDED != documentFormat &&
            documentConfigurationManager.countrySelectionNeeded(documentType)
    }

    interface CameraFrameListener {
        fun onNewCameraFrame(frame: CameraFrame)
    }
}
