/*
 * Draws four lines along the view's borders and colours each by the matching flag of the results
 * last passed to update. update stores the results and asks for a redraw only when they change,
 * and onDraw reads only the stored results, so callers can pass every frame's results.
 */
package com.ixsafen.android.sdk.capture.edge_detector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.utils.dimen

/**
 * A frame drawn round the capture area; each side lights up while that edge of the document is
 * found.
 */
class EdgeDetectorFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * No edge is found at first, so all four sides draw white until the first update.
     */
    private var edges = EdgeDetectionResults()

    private val strokeWidth = context.dimen(R.dimen.ixsafen_capture_frame_stroke_width)
    private val idlePaint = paint(Color.WHITE)
    private val detectedPaint = paint(Color.GREEN)

    /**
     * Square caps extend each line by half the stroke past its ends, so the sides meet at the
     * corners without gaps.
     */
    private fun paint(paintColor: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = paintColor
        strokeWidth = this@EdgeDetectorFrame.strokeWidth
        strokeCap = Paint.Cap.SQUARE
    }

    fun update(results: EdgeDetectionResults) {
        // Data class equality compares all four flags, so an unchanged result skips invalidate.
        if (results == edges) return
        edges = results
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its line, so an inset of half the stroke keeps it inside the
        // view: a 4 px stroke is drawn 2 px in from each border.
        val half = strokeWidth / 2
        val right = width - half
        val bottom = height - half
        canvas.drawLine(half, half, half, bottom, paintFor(edges.leftEdgeDetected))
        canvas.drawLine(half, half, right, half, paintFor(edges.topEdgeDetected))
        canvas.drawLine(right, half, right, bottom, paintFor(edges.rightEdgeDetected))
        canvas.drawLine(half, bottom, right, bottom, paintFor(edges.bottomEdgeDetected))
    }

    private fun paintFor(detected: Boolean) = if (detected) detectedPaint else idlePaint
}
