/*
 * Checks how CaptureInfoPresenter picks the document overlay drawable from the overlay setting and
 * the capture bundle. Its view only records each format-dialog request in dialogs, so the test can
 * count when the presenter asks for the document format instead of answering. With Auto and no
 * format, the French licence and the South African identity card both return null and ask once
 * each; with a format or a type without a folded version an overlay is returned; Hardcoded and
 * None bypass the lookup.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentOverlay
import com.ixsafen.android.sdk.capture.utils.CountryCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CaptureInfoPresenterTest {

    /**
     * Document types the presenter asked a format for, in order.
     */
    private val dialogs = mutableListOf<DocumentType>()
    private val presenter = CaptureInfoPresenter().apply {
        setup(object : CaptureInfoPresenter.View {
            override fun showDocumentFormatDialog(documentType: DocumentType) {
                dialogs += documentType
            }
        })
    }

    /**
     * Builds a document bundle with the given type, country and format.
     */
    private fun bundle(type: DocumentType, country: CountryCode?, format: DocumentFormat?) =
        CaptureStepDataBundle(CaptureType.DOCUMENT, type, country, format)

    @Test
    fun `the format is asked for only where a folded version exists, and picks the folded overlay`() {
        // With Auto and no format chosen, these two return no overlay and each triggers one format
        // dialog.
        assertNull(presenter.getDocumentOverlay(DocumentOverlay.Auto, bundle(DocumentType.DRIVING_LICENCE, CountryCode.FR, null)))
        assertNull(presenter.getDocumentOverlay(DocumentOverlay.Auto, bundle(DocumentType.NATIONAL_IDENTITY_CARD, CountryCode.ZA, null)))
        assertEquals(listOf(DocumentType.DRIVING_LICENCE, DocumentType.NATIONAL_IDENTITY_CARD), dialogs)

        // Folded formats map to country-specific overlays; the card format and a GB licence with
        // no format fall back to the generic overlay, and a passport gets its own overlay without
        // any dialog.
        val overlays = listOf(
            bundle(DocumentType.DRIVING_LICENCE, CountryCode.FR, DocumentFormat.FOLDED),
            bundle(DocumentType.DRIVING_LICENCE, CountryCode.DE, DocumentFormat.FOLDED),
            bundle(DocumentType.NATIONAL_IDENTITY_CARD, CountryCode.IT, DocumentFormat.FOLDED),
            bundle(DocumentType.DRIVING_LICENCE, CountryCode.FR, DocumentFormat.CARD),
            bundle(DocumentType.DRIVING_LICENCE, CountryCode.GB, null),
            bundle(DocumentType.PASSPORT, CountryCode.FR, null)
        ).map { presenter.getDocumentOverlay(DocumentOverlay.Auto, it) }

        assertEquals(
            listOf(
                R.drawable.ixsafen_french_driving_licence_overlay, R.drawable.ixsafen_german_driving_licence_overlay,
                R.drawable.ixsafen_italian_identity_overlay, R.drawable.ixsafen_overlay_document_generic,
                R.drawable.ixsafen_overlay_document_generic, R.drawable.ixsafen_passport_overlay
            ),
            overlays
        )
        // Hardcoded returns its own id unchanged and None returns null, neither asking for a
        // format, so the count of dialogs stays at 2.
        assertEquals(7, presenter.getDocumentOverlay(DocumentOverlay.Hardcoded(7), bundle(DocumentType.DRIVING_LICENCE, CountryCode.FR, null)))
        assertNull(presenter.getDocumentOverlay(DocumentOverlay.None, bundle(DocumentType.DRIVING_LICENCE, CountryCode.FR, null)))
        assertEquals(2, dialogs.size)
    }
}
