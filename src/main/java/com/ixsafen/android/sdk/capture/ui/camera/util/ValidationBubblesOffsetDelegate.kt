package com.ixsafen.android.sdk.capture.ui.camera.util

import android.graphics.RectF
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.utils.dimen

/**
 * Keeps the validation bubbles of a camera screen over the capture region: inside the top of a
 * document's region, under a face's oval. Bubbles are placed again whenever they are laid out
 * anew, until the view is destroyed.
 */
class ValidationBubblesOffsetDelegate(
    private val cameraRoot: View,
    private val bubbleIds: List<Int>,
    private val captureType: CaptureType
) : DefaultLifecycleObserver {

    private var captureRegion: RectF? = null

    /**
     * Runs after each layout of a bubble, when its width is known. Setting x and y only changes
     * the translation, so placing here does not cause another layout.
     */
    private val layoutListener = View.OnLayoutChangeListener { bubble, _, _, _, _, _, _, _, _ ->
        captureRegion?.let { place(bubble, it) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        bubbles().forEach { it.addOnLayoutChangeListener(layoutListener) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        bubbles().forEach { it.removeOnLayoutChangeListener(layoutListener) }
        captureRegion = null
    }

    fun onCaptureRegionSet(captureRegion: RectF) {
        // Stored as a copy, so changes the caller later makes to its RectF do not move the bubbles
        // on their next layout.
        this.captureRegion = RectF(captureRegion)
        bubbles().forEach { place(it, captureRegion) }
    }

    private fun place(bubble: View, region: RectF) {
        val margin = cameraRoot.context.dimen(R.dimen.ixsafen_validation_bubble_margin)
        // Centred on the region: a 100 px wide bubble over a region centred at 540 gets x = 490.
        bubble.x = region.centerX() - bubble.width / 2f
        bubble.y = when (captureType) {
            CaptureType.DOCUMENT -> region.top + margin
            CaptureType.FACE, CaptureType.VIDEO -> region.bottom + margin
        }
    }

    /**
     * Ids not found under cameraRoot are skipped.
     */
    private fun bubbles() = bubbleIds.mapNotNull { cameraRoot.findViewById<View>(it) }
}
