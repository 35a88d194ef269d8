/*
 * Defines the two intent extras the capture screens use and reads them back: the data bundle,
 * which must be present, and the document liveness response, which may be absent.
 */
package com.ixsafen.android.sdk.capture.ui.camera.util

import android.content.Intent
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessResponse

/**
 * Intent extras of the capture screens: what the starter hands in, and what the flow hands back.
 */
object IntentHelper {
    const val KEY_DOCUMENT_DATA_BUNDLE = "KEY_DOCUMENT_DATA_BUNDLE"
    const val KEY_DOCUMENT_LIVENESS_RESPONSE = "KEY_DOCUMENT_LIVENESS_RESPONSE"

    /**
     * The as? cast turns a missing or wrongly typed extra into null, and checkNotNull then throws
     * IllegalStateException with this message.
     */
    @JvmStatic
    fun getDocumentDataBundle(intent: Intent): CaptureStepDataBundle =
        checkNotNull(intent.getSerializableExtra(KEY_DOCUMENT_DATA_BUNDLE) as? CaptureStepDataBundle) {
            "$KEY_DOCUMENT_DATA_BUNDLE must be passed to the capture screen"
        }

    @JvmStatic
    internal fun getDocumentLivenessResponse(intent: Intent): DocumentLivenessResponse? =
        intent.getParcelableExtra(KEY_DOCUMENT_LIVENESS_RESPONSE)
}
