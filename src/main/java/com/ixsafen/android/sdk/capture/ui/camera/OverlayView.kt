/*
 * Builds one even-odd path with a hole for the capture shape whenever the view's size changes or
 * setUp runs with a laid-out view, and onDraw fills that path and outlines the hole. The same
 * rebuild stores the capture rectangle and passes a copy of it to the listener. The outside colour
 * changes only through setColorOutsideOverlay, directly or through one cancellable animator, so it
 * stays transparent until that method is called.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.utils.dimen
import kotlin.math.min

/**
 * Darkens the camera preview outside a capture shape: a rounded rectangle with the layout's aspect
 * ratio for documents, an oval for faces. Each time its size changes it tells its listener where
 * the shape lies.
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Called from every rebuild of the shape with a fresh copy of the capture rectangle, in view
     * pixels.
     */
    interface Listener {
        fun onOverlayMetrics(overlayMetrics: OverlayMetrics)
    }

    /**
     * Width divided by height of the document shape, read once from the layout attribute; it falls
     * back to the ID card ratio.
     */
    private val aspectRatio: Float
    private var captureType = CaptureType.DOCUMENT
    private var listener: Listener? = null
    /**
     * Stays null until the first rebuild, and onDraw draws nothing while it is null.
     */
    private var captureRect: RectF? = null
    private var colorAnimator: ValueAnimator? = null

    private val outsidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = context.dimen(R.dimen.ixsafen_overlay_stroke_width)
    }
    private val outsidePath = Path()

    init {
        // A plain View skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        val array = context.obtainStyledAttributes(attrs, R.styleable.OverlayView)
        aspectRatio = array.getFloat(R.styleable.OverlayView_ixsafen_overlayAspectRatio, ID_CARD_ASPECT_RATIO)
        array.recycle()
    }

    fun setUp(captureFragmentType: CaptureType, listener: Listener?) {
        this.captureType = captureFragmentType
        setListener(listener)
        // A view that is already laid out gets no new onSizeChanged for the same size, so the
        // shape for the new capture type is rebuilt here.
        if (width > 0 && height > 0) updateCaptureRect(width, height)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Paints everything outside the shape in the given colour, fading from the current one when
     * animated.
     */
    fun setColorOutsideOverlay(color: Int, animate: Boolean) {
        // Cancelled first so an earlier fade cannot keep writing its colours over the new one.
        colorAnimator?.cancel()
        if (!animate) {
            outsidePaint.color = color
            invalidate()
            return
        }
        // Starts from the colour currently shown, which may be a value from the middle of an
        // interrupted fade.
        colorAnimator = ValueAnimator.ofArgb(outsidePaint.color, color).apply {
            duration = COLOR_ANIMATION_MS
            addUpdateListener {
                outsidePaint.color = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCaptureRect(w, h)
    }

    private fun updateCaptureRect(viewWidth: Int, viewHeight: Int) {
        val rect = computeCaptureRect(viewWidth.toFloat(), viewHeight.toFloat())
        captureRect = rect
        outsidePath.reset()
        // With even-odd filling, the area covered by both the full-view rectangle and the inner
        // shape counts twice and stays unpainted, so only the outside is darkened.
        outsidePath.fillType = Path.FillType.EVEN_ODD
        outsidePath.addRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), Path.Direction.CW)
        if (isOval()) {
            outsidePath.addOval(rect, Path.Direction.CW)
        } else {
            val radius = context.dimen(R.dimen.ixsafen_overlay_corner_radius)
            outsidePath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        }
        invalidate()
        // The listener gets its own copy, so changing it cannot move the stored rectangle.
        listener?.onOverlayMetrics(OverlayMetrics(RectF(rect)))
    }

    /**
     * The shape spans the width less the side margins, shrinks to fit a short view, and sits with
     * one third of the spare height above it and two thirds below, where the screens put their
     * texts.
     */
    private fun computeCaptureRect(viewWidth: Float, viewHeight: Float): RectF {
        val margin = context.dimen(R.dimen.ixsafen_overlay_horizontal_margin)
        val ratio = if (isOval()) FACE_ASPECT_RATIO else aspectRatio
        var shapeWidth = (viewWidth - 2 * margin).coerceAtLeast(0f)
        if (isOval()) shapeWidth *= FACE_WIDTH_FRACTION
        // With a 1080 x 1920 view and a 40 px margin, a document gets width 1000 and height 1000 /
        // 1.586 ≈ 630.5, so top = (1920 − 630.5) / 3 ≈ 430. A face gets width 800 and height 800 /
        // 0.75 ≈ 1067.
        var shapeHeight = shapeWidth / ratio
        val maxHeight = (viewHeight - 2 * margin).coerceAtLeast(0f)
        // In a 1920 x 600 view the document would be 1840 x 1160, taller than 600 − 80 = 520, so
        // it becomes 520 high and 520 × 1.586 ≈ 825 wide.
        if (shapeHeight > maxHeight) {
            shapeHeight = maxHeight
            shapeWidth = min(shapeWidth, shapeHeight * ratio)
        }
        val left = (viewWidth - shapeWidth) / 2
        val top = (viewHeight - shapeHeight) / 3
        return RectF(left, top, left + shapeWidth, top + shapeHeight)
    }

    /**
     * Every capture type except DOCUMENT gets the oval.
     */
    private fun isOval() = captureType != CaptureType.DOCUMENT

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = captureRect ?: return
        canvas.drawPath(outsidePath, outsidePaint)
        if (isOval()) {
            canvas.drawOval(rect, strokePaint)
        } else {
            val radius = context.dimen(R.dimen.ixsafen_overlay_corner_radius)
            canvas.drawRoundRect(rect, radius, radius, strokePaint)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops a running fade so its updates do not keep invalidating a detached view.
        colorAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        // ISO/IEC 7810 ID-1, the size of bank and identity cards: 85.60 x 53.98 mm
        const val ID_CARD_ASPECT_RATIO = 1.586f
        const val FACE_ASPECT_RATIO = 0.75f
        const val FACE_WIDTH_FRACTION = 0.8f
        const val COLOR_ANIMATION_MS = 300L
    }
}
