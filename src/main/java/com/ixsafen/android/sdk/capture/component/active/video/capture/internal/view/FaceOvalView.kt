/*
 * Draws a stroked oval whose bounds come from OvalRect for the view's current size.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.R

/**
 * Outlines the oval that OvalRect places on this view, where the face is to be aligned.
 */
internal class FaceOvalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.ixsafen_avc_oval_stroke_width)
        color = ContextCompat.getColor(context, R.color.ixsafen_avc_oval)
    }

    override fun onDraw(canvas: Canvas) {
        // The oval is recomputed on every draw, so it follows size changes. OvalAlignedView calls
        // the same OvalRect method with its own size, so the two agree when the views are the same
        // size.
        val oval = OvalRect.INSTANCE.get(width, height)
        canvas.drawOval(oval.left, oval.top, oval.right, oval.bottom, paint)
    }
}
