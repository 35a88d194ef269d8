package com.ixsafen.android.sdk.capture.internal.ui.countryselection

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Which document types can be captured for an issuing country: passports of every country, the
 * other types of the countries listed here.
 */
class SupportedDocumentsRepository @Inject constructor() {

    fun findSupportedDocuments(countryCode: CountryCode): Single<List<DocumentType>> =
        Single.fromCallable {
            listOf(DocumentType.PASSPORT) +
                countriesByDocumentType.filterValues { countryCode.name in it }.keys
        }

    private companion object {
        val EEA = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS",
            "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI",
            "ES", "SE"
        )

        val countriesByDocumentType = mapOf(
            DocumentType.DRIVING_LICENCE to EEA + setOf("CH", "GB", "US", "CA", "AU", "NZ", "ZA"),
            DocumentType.NATIONAL_IDENTITY_CARD to EEA + setOf("CH", "ZA"),
            DocumentType.RESIDENCE_PERMIT to EEA + setOf("CH", "GB")
        )
    }
}
