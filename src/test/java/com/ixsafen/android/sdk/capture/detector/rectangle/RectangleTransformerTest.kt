package com.ixsafen.android.sdk.capture.detector.rectangle

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import org.junit.Assert.assertEquals
import org.junit.Test

class RectangleTransformerTest {

    @Test
    fun frameIsScaledToFillTheOverlayAndCentredOnTheCutSide() {
        val transformer = RectangleTransformer()
        // Overlay taller than the turned frame: scale 3, 180 px cut on each side.
        val wide = transformer(
            IxsafenRectF(200F, 10F, 100F, 20F),
            RectangleTransformer.TransformMetrics(640, 480, 1080, 1920)
        )
        // Left is past right in the input, yet the result comes back ordered: 100×3−180 = 120 to
        // 200×3−180 = 420, with y only scaled. Below, 100×2.25−220 = 5 and 200×2.25−220 = 230.
        assertEquals(IxsafenRectF(120F, 30F, 420F, 60F), wide)
        // Overlay wider than the turned frame: scale 2.25, 220 px cut at the top and bottom, and
        // none left at the sides from the call before.
        val tall = transformer(
            IxsafenRectF(0F, 100F, 40F, 200F),
            RectangleTransformer.TransformMetrics(640, 480, 1080, 1000)
        )
        assertEquals(IxsafenRectF(0F, 5F, 90F, 230F), tall)
    }
}
