package com.ixsafen.android.sdk.capture.internal.validation

import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectionResults

/**
 * wasExecuted tells whether the check ran on the frame at all.
 */
data class GlareResults(val wasExecuted: Boolean = false, val hasGlare: Boolean = false)

/**
 * When wasExecuted is false, hasBarcode is ignored, so a frame whose barcode was not looked for is
 * never rejected for it; glare likewise only counts when its check ran.
 */
data class BarcodeResults(val wasExecuted: Boolean = false, val hasBarcode: Boolean = false)

/**
 * What the checks found in one camera frame of a document.
 */
data class DocumentProcessingResults(
    val edgeDetectionResults: EdgeDetectionResults = EdgeDetectionResults(),
    val glareResults: GlareResults = GlareResults(),
    val barcodeResults: BarcodeResults = BarcodeResults()
) {
    /**
     * A frame is good enough to capture when every edge of the document is in it, no glare was
     * found and, where barcodes were looked for, one was found.
     */
    fun isValidDocumentImage(): Boolean =
        edgeDetectionResults.hasAll() &&
            !(glareResults.wasExecuted && glareResults.hasGlare) &&
            (!barcodeResults.wasExecuted || barcodeResults.hasBarcode)
}
