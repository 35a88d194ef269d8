/*
 * Builds the capture overlay for a flow screen and places it in a container that each subclass
 * supplies. attachOverlay reads the capture type, document type, format and country from the
 * screen config and picks a layout resource. It inflates that layout as an OverlayView, registers
 * this fragment as its listener, paints the area outside it at once and adds it to the container.
 * The overlay is kept in a field so onDestroyView can detach the listener. Subclasses must make
 * overlayContainer readable before calling attachOverlay, and can use the margin and image helpers
 * to position views against overlay rectangles.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentFormat.FOLDED
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.DocumentType.DRIVING_LICENCE
import com.ixsafen.android.sdk.capture.DocumentType.NATIONAL_IDENTITY_CARD
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.CountryCode.DE
import com.ixsafen.android.sdk.capture.utils.CountryCode.FR
import com.ixsafen.android.sdk.capture.utils.CountryCode.IT
import com.ixsafen.android.sdk.capture.utils.CountryCode.ZA
import com.ixsafen.android.sdk.capture.utils.changeLayoutParams
import com.ixsafen.android.sdk.capture.utils.dimen
import com.ixsafen.android.sdk.capture.utils.toVisible
import kotlin.math.roundToInt

internal abstract class BaseCaptureFragment : FlowFragment(), OverlayView.Listener {

    /**
     * Stays null until attachOverlay runs; it is kept only so onDestroyView can clear the
     * overlay's listener.
     */
    private var overlayView: OverlayView? = null
    /**
     * Read at the start of attachOverlay, so a subclass must have it ready before that call.
     */
    abstract val overlayContainer: ViewGroup

    /**
     * Maps the capture inputs to a layout resource id. The when branches are tested in order, so
     * PASSPORT and VISA win whatever their format or country. Example: a FOLDED DRIVING_LICENCE
     * with DE gives the German layout, but the same licence with a null or other country falls
     * through to the generic document overlay.
     */
    private fun findOverlay(
        captureType: CaptureType,
        documentType: DocumentType,
        documentFormat: DocumentFormat?,
        countryCode: CountryCode?
    ): Int {
        val isFolded = isFoldedDrivingLicense(documentFormat, documentType)
        val isFoldedNationalIdentityCard = isFoldedId(documentFormat, documentType)
        return when (captureType) {
            CaptureType.DOCUMENT -> when {
                listOf(
                    DocumentType.PASSPORT,
                    DocumentType.VISA
                ).contains(documentType) -> R.layout.ixsafen_view_overlay_passport
                isFolded && FR == countryCode -> R.layout.ixsafen_view_overlay_french_dl
                isFolded && DE == countryCode -> R.layout.ixsafen_view_overlay_german_dl
                isFoldedNationalIdentityCard && IT == countryCode -> R.layout.ixsafen_view_overlay_italian_id
                isFoldedNationalIdentityCard && ZA == countryCode -> R.layout.ixsafen_view_overlay_italian_id
                else -> R.layout.ixsafen_view_overlay_document
            }
            CaptureType.FACE -> R.layout.ixsafen_view_overlay_face
            CaptureType.VIDEO -> R.layout.ixsafen_view_overlay_video
        }
    }

    private fun inflateOverlayView(
        captureType: CaptureType,
        documentType: DocumentType,
        documentFormat: DocumentFormat?,
        countryCode: CountryCode?
    ): OverlayView {
        val layout = findOverlay(captureType, documentType, documentFormat, countryCode)
        // The container is passed as parent so layout params resolve, with attachToRoot false
        // because attachOverlay adds the view itself. The cast throws ClassCastException if the
        // layout's root is not an OverlayView.
        return layoutInflater.inflate(layout, overlayContainer, false) as OverlayView
    }

    private fun isFoldedDrivingLicense(documentFormat: DocumentFormat?, documentType: DocumentType) =
        FOLDED == documentFormat && DRIVING_LICENCE == documentType

    private fun isFoldedId(documentFormat: DocumentFormat?, documentType: DocumentType) =
        FOLDED == documentFormat && NATIONAL_IDENTITY_CARD == documentType

    protected fun attachOverlay(config: ScreenConfig) {
        // clear previous overlay
        overlayContainer.removeAllViews()

        val captureType = config.documentData.captureType
        // The !! throws NullPointerException when documentType is missing, even for FACE or VIDEO
        // capture, where findOverlay ignores it.
        val documentType = config.documentData.documentType!!
        val view = inflateOverlayView(
            captureType,
            documentType,
            config.documentData.documentFormat,
            config.documentData.countryCode
        )
            .also { it.setUp(captureFragmentType = config.documentData.captureType, listener = this) }
            .also {
                // With animate false, the colour outside the capture area appears at once instead
                // of fading in.
                it.setColorOutsideOverlay(
                    color = ContextCompat.getColor(requireContext(), R.color.ixsafen_camera_blur),
                    animate = false
                )
            }
        this.overlayView = view
        overlayContainer.addView(view)
    }

    override fun onDestroyView() {
        // Detaching the listener stops the overlay from calling back into this fragment after its
        // view is gone.
        overlayView?.setListener(null)
        super.onDestroyView()
    }

    protected fun setBottomContainerMargin(containerView: View, relativeTextTop: Float) {
        val context = requireContext()
        // The new top margin is the text position plus the outer margin, rounded. Example: 640.4
        // plus a 16.0 margin gives 656.4, which rounds to 656.
        val finalMargin =
            (relativeTextTop + context.dimen(R.dimen.ixsafen_capture_instructions_outer_margin)).roundToInt()

        containerView.changeLayoutParams {
            // The cast requires the container's parent to be a RelativeLayout. Only the top margin
            // changes; the other three are kept.
            val lp = it as RelativeLayout.LayoutParams
            lp.setMargins(lp.leftMargin, finalMargin, lp.rightMargin, lp.bottomMargin)
        }
    }

    /**
     * Sizes the image to the rectangle and offsets it by the rectangle's left and top. Each value
     * is truncated by toInt. Example: a rect from (10.7, 20.2) to (110.9, 70.0) gives width 100,
     * height 49 and margins of 10 and 20.
     */
    protected fun ImageView.showOverlay(drawableId: Int, rect: RectF) {
        val overlayLayoutParams =
            RelativeLayout.LayoutParams(rect.width().toInt(), rect.height().toInt())
        overlayLayoutParams.setMargins(
            rect.left.toInt(),
            rect.top.toInt(),
            rect.left.toInt(),
            0
        )
        layoutParams = overlayLayoutParams
        setImageResource(drawableId)
        toVisible()
    }
}
