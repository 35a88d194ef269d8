package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Lays its children out centered horizontally just below the face oval that OvalRect places on a
 * view of the same size.
 */
internal open class OvalAlignedView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        // The oval bottom comes from OvalRect for this size, so children sit under the oval
        // FaceOvalView draws at the same size.
        val ovalBottom = OvalRect.INSTANCE.get(width, bottom - top).bottom.toInt()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // Every child goes to the same spot, so children overlap. paddingTop is the gap below
            // the oval; other paddings and child margins are not used.
            val childLeft = (width - child.measuredWidth) / 2
            val childTop = ovalBottom + paddingTop
            child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
        }
    }
}
