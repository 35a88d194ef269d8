/*
 * Checks where OverlayView reports its capture shape for the document and face layouts.
 * captureRectOf inflates a layout and sets the view up with a listener that records every metrics
 * report. It then measures the view exactly at the given size and lays it out. The single() calls
 * require that measuring and layout give exactly one report.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverlayViewTest {

    private fun captureRectOf(layout: Int, captureType: CaptureType, width: Int, height: Int): List<OverlayMetrics> {
        val reported = mutableListOf<OverlayMetrics>()
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null) as OverlayView
        view.setUp(captureType, object : OverlayView.Listener {
            override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
                reported += overlayMetrics
            }
        })
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        return reported
    }

    @Test
    fun `reports where its document or face shape lies, fitted to the view`() {
        // In a 1080 by 1920 portrait view the card keeps 24 px on each side, so it is 1032 wide
        // and 1032 / 1.586 ≈ 650.7 high. Its top sits a third of the leftover height down: (1920 -
        // 650.7) / 3 ≈ 423.1.
        val card = captureRectOf(R.layout.ixsafen_view_overlay_document, CaptureType.DOCUMENT, 1080, 1920).single().visibleCaptureRect
        assertEquals(listOf(24f, 1056f), listOf(card.left, card.right))
        assertEquals(1032f / 1.586f, card.height(), 0.5f)
        assertEquals((1920 - card.height()) / 3, card.top, 0.5f)

        // The face shape is 1032 * 0.8 / 0.75 ≈ 1100.8 high and centred across.
        val face = captureRectOf(R.layout.ixsafen_view_overlay_face, CaptureType.FACE, 1080, 1920).single().visibleCaptureRect
        assertEquals(1032f * 0.8f / 0.75f, face.height(), 0.5f)
        assertEquals(540f, face.centerX(), 0.5f)

        // In a 1920 by 600 landscape view the height limits the card: it is 552 high, 552 * 1.586
        // ≈ 875.5 wide and centred at 960.
        val landscape = captureRectOf(R.layout.ixsafen_view_overlay_document, CaptureType.DOCUMENT, 1920, 600).single().visibleCaptureRect
        assertEquals(552f, landscape.height(), 0.5f)
        assertEquals(552f * 1.586f, landscape.width(), 0.5f)
        assertEquals(960f, landscape.centerX(), 0.5f)
    }
}
