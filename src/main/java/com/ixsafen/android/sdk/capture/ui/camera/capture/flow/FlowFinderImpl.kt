/*
 * Picks the flow for an incoming intent by reading the document data bundle from it. It always
 * builds a DocumentLivenessFlow, passing the injected capture flow, liveness service and end
 * callback through unchanged.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.content.Intent

import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper

internal class FlowFinderImpl(
    private val captureFlow: CaptureFlow,
    private val livenessService: DocumentLivenessService,
    private val onFlowEndAction : (resultCode: Int, data: Intent?) -> Unit
) : FlowFinder {
    override fun findFlow(intent: Intent): BaseFlow {
        val dataBundle = IntentHelper.getDocumentDataBundle(intent)

        // check throws IllegalStateException with this message when the bundle has no capture
        // variant, so no flow is built.
        check(dataBundle.captureVariant != null) {
            "capture variant must passed to FlowFinder"
        }

        return DocumentLivenessFlow(captureFlow, dataBundle, livenessService, onFlowEndAction)
    }
}
