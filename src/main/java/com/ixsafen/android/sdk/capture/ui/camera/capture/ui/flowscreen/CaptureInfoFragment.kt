/*
 * Renders one info step of the capture flow: a document outline fitted to the camera's visible
 * capture rect, a main and an optional secondary line of text below it, and an action button. In
 * onCreate the fragment is injected and registers itself as the presenter's view, and it reads its
 * ScreenConfig.CaptureInfo from its arguments. Real drawing waits for onOverlayMetrics, which asks
 * the presenter for the overlay drawable, the text ids and the toolbar title. For a document that
 * can be folded and has no known format, the presenter calls showDocumentFormatDialog instead of
 * returning an overlay. The user's choice then rewrites screenConfig's metadata, refreshes the
 * text and overlay, and is passed to the listener.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.OverlayTextView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.widget.Button
import com.ixsafen.android.sdk.capture.utils.Visibility
import com.ixsafen.android.sdk.capture.utils.getVectorDrawable
import com.ixsafen.android.sdk.capture.utils.toVisible
import java.lang.ref.WeakReference

internal class CaptureInfoFragment : BaseCaptureFragment(), CaptureInfoPresenter.View {

    lateinit var presenter: CaptureInfoPresenter

    private var overlayMetrics: OverlayMetrics? = null
    /**
     * Held weakly so this fragment does not keep the listener alive; each callback goes through
     * get() and is skipped once the listener has been collected.
     */
    private var infoActionListener: WeakReference<CaptureInfoStepActionListener>? = null
    private lateinit var screenConfig: ScreenConfig.CaptureInfo

    private lateinit var contentContainer: FrameLayout

    /**
     * Stops repeated onOverlayMetrics calls from stacking several format dialogs while no format
     * is chosen; onDocumentFormatSelected resets it.
     */
    private var isDocumentFormatDialogVisible = false

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.ixsafen_fragment_flow_capture_info

    override val overlayContainer: FrameLayout
        get() = contentContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SdkController.getInstance().getSdkComponent().inject(this)
        presenter.setup(this)
        // The arguments must hold a CaptureInfo config; if they do not, the lateinit screenConfig
        // stays unset and the attachOverlay call in onCreateView throws.
        getScreenConfig<ScreenConfig.CaptureInfo>()?.also { screenConfig = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        view.apply {
            // overlayContainer returns this lateinit field, so it is assigned before the overlay
            // is attached.
            contentContainer = findViewById(R.id.frameOverlayContainer)
        }
        attachOverlay(screenConfig)
        return view
    }

    override fun onDestroy() {
        infoActionListener?.clear()
        super.onDestroy()
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        // Avoid re-rendering the screen if the metrics are the same
        if (overlayMetrics == this.overlayMetrics) {
            return
        }
        val captureRect = overlayMetrics.visibleCaptureRect
        // Stored before rendering because onDocumentFormatSelected applies a choice only when
        // metrics exist.
        this.overlayMetrics = overlayMetrics

        with(requireView()) {
            /* push the bottom content down below the overlay mask */
            setBottomContainerMargin(findViewById(R.id.overlayTextContainer), captureRect.bottom)

            val overlay = screenConfig.documentOverlay
            // A null id means either a None overlay or that the format dialog was just requested;
            // then the text, image and toolbar title are left as they are, but the text container
            // is still made visible below.
            presenter.getDocumentOverlay(overlay, screenConfig.metaData)?.also { overlayResId ->
                findViewById<OverlayTextView>(R.id.overlayTextContainer).setMainText(presenter.getMainTextResId(screenConfig))
                // A null secondary id hides that line instead of leaving stale text.
                presenter.getSecondaryTextResId(screenConfig)?.also {
                    findViewById<OverlayTextView>(R.id.overlayTextContainer).setSecondaryText(it)
                } ?: findViewById<OverlayTextView>(R.id.overlayTextContainer).setSecondaryTextVisibility(Visibility.GONE)

                findViewById<ImageView>(R.id.documentOverlay).showOverlay(
                    overlayResId, overlayMetrics.visibleCaptureRect)

                presenter.getToolbarTitle(screenConfig)?.also { titleResId ->
                    infoActionListener?.get()?.onInfoStepToolbarTitle(titleResId)
                }
            }
            findViewById<View>(R.id.overlayTextContainer).toVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btnAction).setText(getString(screenConfig.buttonStringResId))
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener {
            // KEY_FLOW_STEP_ID must be in the arguments; if it is missing, the !! throws when the
            // button is tapped.
            infoActionListener?.get()?.onInfoStepAction(arguments?.getString(KEY_FLOW_STEP_ID)!!)
        }
    }

    fun setInfoActionListener(captureInfoListener: CaptureInfoStepActionListener) {
        infoActionListener = WeakReference(captureInfoListener)
    }

    /**
     * Only ID cards and driving licences can reach this dialog; any other type throws, so the
     * presenter must ask only for those.
     */
    override fun showDocumentFormatDialog(documentType: DocumentType) {
        if (isDocumentFormatDialogVisible) return
        isDocumentFormatDialogVisible = true

        val titleResId = when (documentType) {
            DocumentType.NATIONAL_IDENTITY_CARD -> R.string.ixsafen_doc_capture_prompt_title_id
            DocumentType.DRIVING_LICENCE -> R.string.ixsafen_doc_capture_prompt_title_license
            else -> throw IllegalStateException("showDocumentFormatDialog() shouldn't be showed for this $documentType")
        }

        val cardDrawable = requireContext().getVectorDrawable(R.drawable.ixsafen_plastic_card)
        val foldedDrawable = requireContext().getVectorDrawable(R.drawable.ixsafen_folded_document)

        val dialog: Dialog = BottomSheetDialog(requireContext())

        dialog.apply {
            setContentView(R.layout.ixsafen_view_document_format_selection)

            findViewById<TextView>(R.id.title).setText(titleResId)
            findViewById<TextView>(R.id.cardFormat).setCompoundDrawablesWithIntrinsicBounds(cardDrawable, null, null, null)
            findViewById<TextView>(R.id.cardFormat).setOnClickListener { onDocumentFormatSelected(this, DocumentFormat.CARD) }
            findViewById<TextView>(R.id.foldedFormat).setCompoundDrawablesWithIntrinsicBounds(foldedDrawable, null, null, null)
            findViewById<TextView>(R.id.foldedFormat).setOnClickListener { onDocumentFormatSelected(this, DocumentFormat.FOLDED) }
            // Cancelling the sheet, by back press or by tapping outside, counts as choosing CARD,
            // so the step never stays without a format.
            setOnCancelListener { onDocumentFormatSelected(this, DocumentFormat.CARD) }

            show()
        }
    }

    private fun onDocumentFormatSelected(dialog: Dialog, selectedDocumentFormat: DocumentFormat) {
        // Without metrics nothing is applied and the dialog is only dismissed, so the metadata
        // keeps a null format.
        overlayMetrics?.also {
            // A copy of the metadata with only documentFormat replaced; the same object becomes
            // both metaData and documentData.
            val newMetaData = CaptureStepDataBundle(
                captureType = screenConfig.metaData.captureType,
                documentType = screenConfig.metaData.documentType,
                countryCode = screenConfig.metaData.countryCode,
                documentFormat = selectedDocumentFormat,
                captureVariant = screenConfig.metaData.captureVariant,
                docSide = screenConfig.metaData.docSide
            )
            screenConfig.metaData = newMetaData
            screenConfig.documentData = newMetaData

            // The text is recomputed because getMainTextResId and getSecondaryTextResId depend on
            // the updated metadata.
            requireView().findViewById<OverlayTextView>(R.id.overlayTextContainer).setMainText(presenter.getMainTextResId(screenConfig))
            presenter.getSecondaryTextResId(screenConfig)?.also {
                requireView().findViewById<OverlayTextView>(R.id.overlayTextContainer).setSecondaryText(it)
            } ?: run {
                requireView().findViewById<OverlayTextView>(R.id.overlayTextContainer).setSecondaryTextVisibility(Visibility.GONE)
            }
            attachOverlay(screenConfig)

            // Lets the flow owner store the metadata that now includes the format.
            infoActionListener?.get()?.onMetaDataEnriched(newMetaData)
        }

        isDocumentFormatDialogVisible = false
        dialog.dismiss()
    }

    companion object {

        /**
         * Packs the step tag and config into arguments through newBundle, where onCreate and the
         * button handler read them back.
         */
        internal fun newInstance(stepTag: String, config: ScreenConfig.CaptureInfo) =
            CaptureInfoFragment().apply {
                arguments = newBundle(stepTag, config)
            }
    }
}
