package com.ixsafen.android.sdk.capture.ui.model

import androidx.annotation.StringRes
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.utils.CountryCode

/**
 * Texts that name a document on screen; a null label means the document has none.
 */
internal data class DocumentUITextModel(@StringRes val uppercaseLabel: Int?)

internal object DocumentUITextModelMapper {

    /**
     * Needed because the extension below compiles to the same JVM name and parameters and would
     * clash with this one.
     */
    @JvmName("toDocumentUIModelOf")
    fun toDocumentUIModel(
        documentType: DocumentType,
        documentFormat: DocumentFormat?,
        countryCode: CountryCode?
    ): DocumentUITextModel = documentType.toDocumentUIModel(documentFormat, countryCode)

    /**
     * A folded French or German licence and a folded Italian or South African identity card are
     * paper documents and are named as such.
     */
    fun DocumentType.toDocumentUIModel(documentFormat: DocumentFormat?, countryCode: CountryCode?): DocumentUITextModel {
        // A null format counts as not folded.
        val folded = documentFormat == DocumentFormat.FOLDED
        // The when has no else, so a new DocumentType does not compile until it gets a label here.
        val label = when (this) {
            DocumentType.PASSPORT -> R.string.ixsafen_doc_label_passport_upper
            DocumentType.DRIVING_LICENCE ->
                if (folded && countryCode in listOf(CountryCode.FR, CountryCode.DE)) {
                    R.string.ixsafen_doc_label_folded_licence_upper
                } else {
                    R.string.ixsafen_doc_label_licence_upper
                }
            DocumentType.NATIONAL_IDENTITY_CARD ->
                if (folded && countryCode in listOf(CountryCode.IT, CountryCode.ZA)) {
                    R.string.ixsafen_doc_label_folded_id_upper
                } else {
                    R.string.ixsafen_doc_label_id_upper
                }
            DocumentType.RESIDENCE_PERMIT -> R.string.ixsafen_doc_label_permit_upper
            DocumentType.VISA -> R.string.ixsafen_doc_label_visa_upper
        }
        // The label is never null here.
        return DocumentUITextModel(label)
    }
}
