/*
 * setStep stores the position, updates the accessibility description and asks for a redraw. onDraw
 * splits the width into totalSteps equal rounded bars separated by gap and paints each with the
 * done or pending paint.
 */
package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.utils.dimen

/**
 * One bar per step of the flow, side by side; the bars up to the current step are lit.
 */
class FlowStepsIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var stepNumber = 0
    private var totalSteps = 0

    private val gap = context.dimen(R.dimen.ixsafen_flow_steps_gap)
    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ixsafen_flow_step_done)
    }
    private val pendingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ixsafen_flow_step_pending)
    }

    /**
     * stepNumber is one-based: setStep(1, 2) lights the first of two bars.
     */
    fun setStep(stepNumber: Int, totalSteps: Int) {
        this.stepNumber = stepNumber
        this.totalSteps = totalSteps
        contentDescription = context.getString(R.string.ixsafen_flow_steps_description, stepNumber, totalSteps)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero or negative total draws nothing. This also keeps the division below from dividing
        // by zero.
        if (totalSteps <= 0) return
        // Example: width 300, gap 10 and 3 steps give bars 93.33 wide starting at 0, 103.33 and
        // 206.67, so the last one ends at 300.
        val barWidth = (width - gap * (totalSteps - 1)) / totalSteps
        // A radius of half the height gives each bar fully rounded ends.
        val radius = height / 2f
        for (index in 0 until totalSteps) {
            val left = index * (barWidth + gap)
            // Indices are zero-based while stepNumber is one-based. Step 2 lights indices 0 and 1,
            // step 0 lights none, and a step above the total lights all.
            val paint = if (index < stepNumber) donePaint else pendingPaint
            canvas.drawRoundRect(left, 0f, left + barWidth, height.toFloat(), radius, radius, paint)
        }
    }
}
