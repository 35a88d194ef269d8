/*
 * Decides whether a folded-document layout applies. Only driving licences from FR or DE and
 * national identity cards from IT or ZA qualify. The bundle extension also requires documentFormat
 * to be FOLDED, then defers to the type-and-country check.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import com.ixsafen.android.sdk.capture.DocumentFormat.FOLDED
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.DocumentType.DRIVING_LICENCE
import com.ixsafen.android.sdk.capture.DocumentType.NATIONAL_IDENTITY_CARD
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.CountryCode.DE
import com.ixsafen.android.sdk.capture.utils.CountryCode.FR
import com.ixsafen.android.sdk.capture.utils.CountryCode.IT
import com.ixsafen.android.sdk.capture.utils.CountryCode.ZA

open class BaseFlowPresenter {

    /**
     * Because && binds tighter than ||, each document type is paired only with its own countries.
     * A null type or country yields false.
     */
    protected fun isFoldedDocumentSupported(documentType: DocumentType?, countryCode: CountryCode?): Boolean =
        DRIVING_LICENCE == documentType && listOf(FR, DE).contains(countryCode) ||
                NATIONAL_IDENTITY_CARD == documentType && listOf(IT, ZA).contains(countryCode)

    protected fun CaptureStepDataBundle.isFoldedDocumentSupported(): Boolean =
        documentFormat == FOLDED &&
                isFoldedDocumentSupported(documentType, countryCode)
}
