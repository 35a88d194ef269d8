package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.R

/**
 * The small "powered by" mark on the capture screen, light by default.
 */
internal class WatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // This runs after the XML attributes are applied, so it overrides any text or text color
        // set in a layout.
        setText(R.string.ixsafen_avc_watermark)
        setTextColor(ContextCompat.getColor(context, R.color.ixsafen_avc_watermark_text))
    }

    /**
     * For dark backgrounds such as the camera preview.
     */
    fun setDarkTheme() {
        // No method here brings back the light color.
        setTextColor(ContextCompat.getColor(context, R.color.ixsafen_avc_watermark_text_dark_theme))
    }
}
