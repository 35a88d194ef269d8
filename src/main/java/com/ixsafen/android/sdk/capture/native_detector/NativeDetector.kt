package com.ixsafen.android.sdk.capture.native_detector

import android.graphics.Rect
import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectionResults
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Document checks on the luma plane of camera frames: the frames arrive on [frameData]; a
 * document is a bright shape on a darker background, so its edges are steps in brightness.
 */
class NativeDetector {

    /**
     * A PublishSubject passes on only frames emitted after a subscriber joins; earlier frames are
     * lost.
     */
    val frameData: PublishSubject<DocumentDetectionFrame> = PublishSubject.create()

    /**
     * Looks for each side of the document area for a brightness step near where the overlay
     * puts it (within a band of [EDGE_SEARCH_FRACTION] of the area's size on either side).
     */
    fun detectEdges(frame: DocumentDetectionFrame): EdgeDetectionResults {
        val area = documentArea(frame)
        // At least one pixel; e.g. a 400 px wide area searches 100 px either side of its left and
        // right edges.
        val bandX = max(1, (area.width() * EDGE_SEARCH_FRACTION).toInt())
        val bandY = max(1, (area.height() * EDGE_SEARCH_FRACTION).toInt())
        // Column means cover only the area's height, and row means only its width.
        val columnMeans = { x: Int -> meanLuma(frame, x, area.top, x + 1, area.bottom) }
        val rowMeans = { y: Int -> meanLuma(frame, area.left, y, area.right, y + 1) }
        return EdgeDetectionResults(
            leftEdgeDetected = hasStep(area.left - bandX, area.left + bandX, frame.width, columnMeans),
            topEdgeDetected = hasStep(area.top - bandY, area.top + bandY, frame.height, rowMeans),
            rightEdgeDetected = hasStep(area.right - bandX, area.right + bandX, frame.width, columnMeans),
            bottomEdgeDetected = hasStep(area.bottom - bandY, area.bottom + bandY, frame.height, rowMeans)
        )
    }

    /**
     * Glare is a patch of near-white pixels inside the document area.
     */
    fun detectGlare(frame: DocumentDetectionFrame): Boolean {
        val area = documentArea(frame)
        var saturated = 0
        var total = 0
        for (y in area.top until area.bottom step SAMPLE_STEP) {
            for (x in area.left until area.right step SAMPLE_STEP) {
                // Counts sampled pixels, every second row and column.
                total++
                if (luma(frame, x, y) >= GLARE_LUMA) saturated++
            }
        }
        // total is 0 only for an empty area; e.g. 10,000 samples need 100 near-white ones to count
        // as glare.
        return total > 0 && saturated.toFloat() / total >= GLARE_MIN_FRACTION
    }

    private fun documentArea(frame: DocumentDetectionFrame): Rect {
        // Without an overlay area a tenth of each side is left out: a 640×480 frame gives (64, 48,
        // 576, 432).
        val area = frame.documentArea ?: Rect(
            frame.width / DEFAULT_MARGIN_DIVISOR,
            frame.height / DEFAULT_MARGIN_DIVISOR,
            frame.width - frame.width / DEFAULT_MARGIN_DIVISOR,
            frame.height - frame.height / DEFAULT_MARGIN_DIVISOR
        )
        // Keeps every index inside the frame; right and bottom are exclusive, so they may equal
        // width and height. The edges are not reordered, so an area lying off the frame can end up
        // empty.
        return Rect(
            area.left.coerceIn(0, frame.width - 1),
            area.top.coerceIn(0, frame.height - 1),
            area.right.coerceIn(1, frame.width),
            area.bottom.coerceIn(1, frame.height)
        )
    }

    /**
     * True when the mean brightness of neighbouring lines in [from, to) differs by at least
     * [EDGE_MIN_CONTRAST] somewhere.
     */
    private fun hasStep(from: Int, to: Int, limit: Int, lineMean: (Int) -> Float): Boolean {
        val start = max(0, from)
        // The loop reads line end itself, so it must stop at limit - 1.
        val end = min(limit - 1, to)
        // A band cut by the frame to fewer than EDGE_STEP lines cannot show a step and counts as
        // no edge.
        if (end - start < EDGE_STEP) return false
        var previous = lineMean(start)
        // Lines EDGE_STEP apart are compared; e.g. means of 80 and 130 differ by 50, at least 40,
        // so an edge is found.
        var line = start + EDGE_STEP
        while (line <= end) {
            val current = lineMean(line)
            if (abs(current - previous) >= EDGE_MIN_CONTRAST) return true
            previous = current
            line += EDGE_STEP
        }
        return false
    }

    private fun meanLuma(frame: DocumentDetectionFrame, left: Int, top: Int, right: Int, bottom: Int): Float {
        var sum = 0L
        var count = 0
        for (y in top until bottom step SAMPLE_STEP) {
            for (x in left until right step SAMPLE_STEP) {
                sum += luma(frame, x, y)
                count++
            }
        }
        // An empty range gives 0 rather than dividing by zero.
        return if (count == 0) 0f else sum.toFloat() / count
    }

    /**
     * Reads only the luma plane, the first width × height bytes; bytes are signed, so the mask
     * turns -1 into 255.
     */
    private fun luma(frame: DocumentDetectionFrame, x: Int, y: Int): Int = frame.yuv[y * frame.width + x].toInt() and 0xff

    /**
     * Luma values are on the 0–255 scale used by GLARE_LUMA and EDGE_MIN_CONTRAST.
     */
    companion object {
        private const val EDGE_SEARCH_FRACTION = 0.25f
        private const val EDGE_MIN_CONTRAST = 40f
        private const val EDGE_STEP = 4
        private const val SAMPLE_STEP = 2
        private const val GLARE_LUMA = 245
        private const val GLARE_MIN_FRACTION = 0.01f
        private const val DEFAULT_MARGIN_DIVISOR = 10
    }
}
