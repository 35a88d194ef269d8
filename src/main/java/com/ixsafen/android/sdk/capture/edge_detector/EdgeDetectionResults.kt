package com.ixsafen.android.sdk.capture.edge_detector

/**
 * Which edges of the document area were found in a frame; the default finds none.
 */
data class EdgeDetectionResults(
    val leftEdgeDetected: Boolean = false,
    val topEdgeDetected: Boolean = false,
    val rightEdgeDetected: Boolean = false,
    val bottomEdgeDetected: Boolean = false
) {
    /**
     * Any single edge is enough here; e.g. only the top found still gives true.
     */
    fun hasAny(): Boolean = leftEdgeDetected || topEdgeDetected || rightEdgeDetected || bottomEdgeDetected

    /**
     * All four edges are required before DocumentProcessingResults accepts a frame.
     */
    fun hasAll(): Boolean = leftEdgeDetected && topEdgeDetected && rightEdgeDetected && bottomEdgeDetected
}
