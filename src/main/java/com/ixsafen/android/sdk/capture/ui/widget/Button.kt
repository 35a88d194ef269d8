package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.R

/**
 * The SDK's action button: its background tells the enabled, pressed and disabled states apart.
 */
class Button @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // Set after the superclass has applied the XML attributes, so a background or text color
        // given there is replaced.
        setBackgroundResource(R.drawable.ixsafen_bg_button)
        setTextColor(ContextCompat.getColorStateList(context, R.color.ixsafen_button_text))
        // Also overrides any textAllCaps from the style or theme.
        isAllCaps = false
    }
}
