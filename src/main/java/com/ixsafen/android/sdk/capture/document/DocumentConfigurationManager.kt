package com.ixsafen.android.sdk.capture.document

import com.ixsafen.android.sdk.capture.DocumentType
import javax.inject.Inject

/**
 * Document rules that do not depend on the screen shown.
 */
class DocumentConfigurationManager @Inject constructor() {

    /**
     * Passports name their issuing country in the machine readable zone, every other document
     * needs the country chosen.
     */
    fun countrySelectionNeeded(documentType: DocumentType?): Boolean =
        documentType != null && documentType != DocumentType.PASSPORT
}
