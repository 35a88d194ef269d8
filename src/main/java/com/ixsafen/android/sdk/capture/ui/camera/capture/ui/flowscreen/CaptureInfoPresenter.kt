/*
 * Works out what the capture-info screen shows from a step's CaptureStepDataBundle and config: the
 * overlay drawable, the main and secondary string ids, and the toolbar title. Its one call back to
 * the view is showDocumentFormatDialog, made when an Auto overlay is needed but the format of a
 * document that can be folded is unknown. setup must therefore run before getDocumentOverlay.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import androidx.annotation.StringRes
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.DocumentType.DRIVING_LICENCE
import com.ixsafen.android.sdk.capture.DocumentType.NATIONAL_IDENTITY_CARD
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentOverlay
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.model.DocumentUITextModelMapper
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.CountryCode.DE
import com.ixsafen.android.sdk.capture.utils.CountryCode.FR
import com.ixsafen.android.sdk.capture.utils.CountryCode.IT
import com.ixsafen.android.sdk.capture.utils.CountryCode.ZA

internal class CaptureInfoPresenter : BaseFlowPresenter() {

    private lateinit var view: View

    /**
     * Checked in order: a passport wins regardless of format, and a folded ZA or IT ID card shares
     * one overlay. For example, DRIVING_LICENCE with FR and CARD matches no folded branch and gets
     * the generic overlay.
     */
    private fun getDocumentOverlay(dataBundle: CaptureStepDataBundle): Int {
        return if (dataBundle.documentType == DocumentType.PASSPORT) {
            R.drawable.ixsafen_passport_overlay
        } else if (isFolded(dataBundle, NATIONAL_IDENTITY_CARD, ZA) || isFolded(dataBundle, NATIONAL_IDENTITY_CARD, IT)) {
            R.drawable.ixsafen_italian_identity_overlay
        } else if (isFolded(dataBundle, DRIVING_LICENCE, FR)) {
            R.drawable.ixsafen_french_driving_licence_overlay
        } else if (isFolded(dataBundle, DRIVING_LICENCE, DE)) {
            R.drawable.ixsafen_german_driving_licence_overlay
        } else {
            R.drawable.ixsafen_overlay_document_generic
        }
    }

    private fun getDocumentOverlayOrRequestFormat(dataBundle: CaptureStepDataBundle): Int? {
        // Without a known format the user is asked for it first, so no overlay yet
        return if (dataBundle.documentFormat == null &&
            isFoldedDocumentSupported(dataBundle.documentType, dataBundle.countryCode)) {
            // The !! assumes documentType is non-null whenever isFoldedDocumentSupported returns
            // true.
            view.showDocumentFormatDialog(dataBundle.documentType!!)
            null
        } else {
            getDocumentOverlay(dataBundle)
        }
    }

    /**
     * All three must match, so a null format never counts as folded.
     */
    private fun isFolded(dataBundle: CaptureStepDataBundle, documentType: DocumentType, countryCode: CountryCode) =
        DocumentFormat.FOLDED == dataBundle.documentFormat &&
                documentType == dataBundle.documentType &&
                countryCode == dataBundle.countryCode

    /**
     * Hardcoded returns the config's drawable without looking at the bundle; only Auto can trigger
     * the format dialog.
     */
    internal fun getDocumentOverlay(overlay: DocumentOverlay, dataBundle: CaptureStepDataBundle): Int? =
        when (overlay) {
            is DocumentOverlay.None -> null
            is DocumentOverlay.Hardcoded -> overlay.drawableResId
            is DocumentOverlay.Auto -> {
                getDocumentOverlayOrRequestFormat(dataBundle)
            }
        }

    @StringRes
    internal fun getMainTextResId(screenConfig: ScreenConfig.CaptureInfo) =
        if (screenConfig.metaData.isFoldedDocumentSupported()) {
            screenConfig.mainAlternativeStringResId ?: screenConfig.mainStringResId
        } else {
            screenConfig.mainStringResId
        }

    @StringRes
    internal fun getSecondaryTextResId(screenConfig: ScreenConfig.CaptureInfo) =
        if (screenConfig.metaData.isFoldedDocumentSupported()) {
            // No fallback here: a null alternative makes the fragment hide the secondary line.
            screenConfig.secondaryAlternativeStringResId
        } else {
            screenConfig.secondaryStringResId
        }

    @StringRes
    internal fun getToolbarTitle(screenConfig: ScreenConfig.CaptureInfo) =
        screenConfig.metaData.let { dataBundle ->
            dataBundle.documentType?.let { documentType ->
                with(DocumentUITextModelMapper) {
                    documentType.toDocumentUIModel(dataBundle.documentFormat, dataBundle.countryCode)
                }.uppercaseLabel
            }
        }

    internal fun setup(view: View) {
        // Stored in a lateinit field, so the Auto overlay path throws if this was never called.
        this.view = view
    }

    interface View {
        fun showDocumentFormatDialog(documentType: DocumentType)
    }
}
