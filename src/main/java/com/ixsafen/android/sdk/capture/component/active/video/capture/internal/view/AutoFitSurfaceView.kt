/*
 * A SurfaceView that, once its surface exists, fixes its buffer to a chosen preview size and
 * measures itself to that size's aspect ratio. setup registers a holder callback, and
 * surfaceCreated applies the size before running the caller's callback. Until then aspectRatio
 * stays 0 and onMeasure keeps the sizes from the measure specs.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import timber.log.Timber
import kotlin.math.roundToInt

internal class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attributeSet, defStyleAttr) {

    private var aspectRatio = 0f

    /**
     * Nothing is configured here: the work runs in surfaceCreated, so onSurfaceViewConfigured
     * fires only after the surface exists, and again each time it is created.
     */
    fun setup(previewSize: Size, onSurfaceViewConfigured: () -> Unit) {
        holder.addCallback(object: SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                configurePreviewSurfaceView(previewSize, onSurfaceViewConfigured)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }
        })
    }

    private fun configurePreviewSurfaceView(previewSize: Size, onSurfaceViewConfigured: () -> Unit) {
        Timber.d("previewSurfaceView size: ${width} x ${height}")
        Timber.d("Selected preview size: ${previewSize}")
        setAspectRatio(previewSize.width, previewSize.height)
        onSurfaceViewConfigured()
    }

    private fun setAspectRatio(width: Int, height: Int) {
        require(width > 0 && height > 0) { "Size cannot be negative" }

        // The ratio is preview width over height. setFixedSize gives the surface buffer the
        // preview size, and requestLayout makes onMeasure run again with the new ratio.
        aspectRatio = width / height.toFloat()
        holder.setFixedSize(width, height)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        Timber.d("Measured dimensions set: $measuredWidth x $measuredHeight")


        // The ratio is inverted when the measured height is at least the width, and then one side
        // grows to match it. Example: a 1280x720 preview (ratio 1.78) with a 1080x2000 spec gives
        // a ratio of 0.5625. Since 2000*0.5625 = 1125 > 1080, the width becomes 1125 and the
        // height stays 2000.
        if (aspectRatio != 0f) {
            val aspectRatio = if (measuredWidth > measuredHeight) aspectRatio else 1f / aspectRatio
            if (measuredWidth < (measuredHeight * aspectRatio)) {
                measuredWidth = (measuredHeight * aspectRatio).roundToInt()
            } else {
                measuredHeight = (measuredWidth / aspectRatio).roundToInt()
            }

            Timber.d("New dimensions set: $measuredWidth x $measuredHeight")
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
