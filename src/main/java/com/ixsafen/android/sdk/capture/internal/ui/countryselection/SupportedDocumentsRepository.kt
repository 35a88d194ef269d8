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

    /**
     * A country in none of the sets still gets a one-item list, never an empty one.
     */
    fun findSupportedDocuments(countryCode: CountryCode): Single<List<DocumentType>> =
        Single.fromCallable {
            // Passport comes first, the rest in the map's order; e.g. GB gives PASSPORT,
            // DRIVING_LICENCE, RESIDENCE_PERMIT.
            listOf(DocumentType.PASSPORT) + countriesByDocumentType.filterValues { countryCode in it }.keys
        }

    private companion object {
        val countriesByDocumentType = mapOf(
            DocumentType.DRIVING_LICENCE to setOf(CountryCode.DE, CountryCode.FR, CountryCode.GB, CountryCode.IT, CountryCode.ZA),
            DocumentType.NATIONAL_IDENTITY_CARD to setOf(CountryCode.DE, CountryCode.FR, CountryCode.IT, CountryCode.ZA),
            DocumentType.RESIDENCE_PERMIT to setOf(CountryCode.DE, CountryCode.FR, CountryCode.GB, CountryCode.IT)
        )
    }
}
