/*
 * Maps a rectangle from frame pixel coordinates into overlay coordinates by scaling each edge and
 * subtracting a centering offset. Each edge goes through translateX or translateY, which calls
 * scale. scale recomputes the factor and both offsets from the metrics and stores them as float
 * bits in shared atomic fields, which the translate function then reads. So scale must run before
 * an offset is read, and the fields keep only the latest call's values.
 */
package com.ixsafen.android.sdk.capture.detector.rectangle

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

@InternalIxsafenApi
class RectangleTransformer {

    /**
     * Holds a Float as its raw bits, as do both offsets below.
     */
    private var scaleFactor: AtomicInteger = AtomicInteger()
    private var postScaleWidthOffset: AtomicInteger = AtomicInteger()
    private var postScaleHeightOffset: AtomicInteger = AtomicInteger()

    /**
     * Frame height is weighed against overlay width: either frameHeight is scaled to fill
     * overlayWidth or frameWidth to fill overlayHeight, and the other axis is shifted back by half
     * its overflow.
     */
    private fun scale(imagePixelValue: Float, params: TransformMetrics): Float {
        with(params) {
            val (overlayWidthFloat, overlayHeightFloat, imageWidthFloat, imageHeightFloat) =
                arrayOf(
                    overlayWidth.toFloat(),
                    overlayHeight.toFloat(),
                    frameWidth.toFloat(),
                    frameHeight.toFloat()
                )
            // Determine if image is taller than overlay
            if (overlayWidthFloat / overlayHeightFloat > imageHeightFloat / imageWidthFloat) {
                // We simply choose the largest scaling factor so no
                // bits of the image are ever outside the overlay
                scaleFactor.set((overlayWidthFloat / imageHeightFloat).toRawBits())
                postScaleWidthOffset.set(0)

                // Now caculate the offset necessary to center vertically
                postScaleHeightOffset.set(
                    (
                            (overlayWidthFloat / (imageHeightFloat / imageWidthFloat)) -
                                    overlayHeightFloat
                            ).div(2).toRawBits()
                )
            } else {
                // Example: frame 640x480 with overlay 1080x1920 gives 0.5625, not above 0.75, so
                // the factor is 1920/640 = 3 and the width offset is (1440 - 1080)/2 = 180; x =
                // 100 maps to 120.
                scaleFactor.set((overlayHeightFloat / imageWidthFloat).toRawBits())
                postScaleHeightOffset.set(0)
                postScaleWidthOffset.set(
                    (
                            (overlayHeightFloat * (imageHeightFloat / imageWidthFloat)) -
                                    overlayWidthFloat
                            ).div(2).toRawBits()
                )
            }
        }
        return imagePixelValue * Float.fromBits(scaleFactor.get())
    }

    /**
     * scale runs first, so the offset read here is the one it just wrote.
     */
    private fun translateX(imagePixelValue: Float, params: TransformMetrics) =
        scale(imagePixelValue, params) - Float.fromBits(postScaleWidthOffset.get())

    private fun translateY(imagePixelValue: Float, params: TransformMetrics) =
        scale(imagePixelValue, params) - Float.fromBits(postScaleHeightOffset.get())

    internal operator fun invoke(rectF: IxsafenRectF, transformMetrics: TransformMetrics): IxsafenRectF {
        return rectF.run {
            val translatedLeft = translateX(left, transformMetrics)
            val translatedRight = translateX(right, transformMetrics)
            // min/max keeps left no greater than right; top and bottom are not reordered.
            copy(
                left = min(translatedLeft, translatedRight),
                top = translateY(top, transformMetrics),
                right = max(translatedLeft, translatedRight),
                bottom = translateY(bottom, transformMetrics)
            )
        }
    }

    /**
     * Frame sizes give the source pixel space, overlay sizes the target.
     */
    data class TransformMetrics(
        val frameWidth: Int,
        val frameHeight: Int,
        val overlayWidth: Int,
        val overlayHeight: Int
    )
}
