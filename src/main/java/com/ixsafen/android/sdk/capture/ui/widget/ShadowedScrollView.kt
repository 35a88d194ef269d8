package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.ixsafen.android.sdk.capture.R

/**
 * ScrollView that shades its top and bottom edges while content is scrolled out of sight there.
 */
class ShadowedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * The fading edge draws the shade, and its length is the shadow height in pixels.
     */
    init {
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(resources.getDimensionPixelSize(R.dimen.ixsafen_scroll_shadow_height))
    }
}
