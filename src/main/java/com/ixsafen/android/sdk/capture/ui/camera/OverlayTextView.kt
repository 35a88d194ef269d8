/*
 * A vertical LinearLayout holding two centred white TextViews built in code, the main text above
 * the secondary one. The secondary text becomes visible whenever its text is set, and it can be
 * hidden or shown again through setSecondaryTextVisibility.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import com.ixsafen.android.sdk.capture.utils.Visibility as TextVisibility

/**
 * The instructions shown under a capture shape: a main text and an optional secondary one.
 */
class OverlayTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mainText = TextView(context).apply {
        TextViewCompat.setTextAppearance(this, android.R.style.TextAppearance_Medium)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    private val secondaryText = TextView(context).apply {
        TextViewCompat.setTextAppearance(this, android.R.style.TextAppearance_Small)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    /**
     * The order of addView puts the main text above the secondary text. Both match the layout's
     * width, so centre gravity centres the text across the whole layout.
     */
    init {
        orientation = VERTICAL
        addView(mainText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(secondaryText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setMainText(@StringRes textRes: Int) {
        mainText.setText(textRes)
    }

    fun setSecondaryText(@StringRes textRes: Int) {
        secondaryText.setText(textRes)
        // Setting the secondary text also shows it, so a caller that hid it need not show it
        // again.
        secondaryText.visibility = VISIBLE
    }

    fun setSecondaryTextVisibility(visibility: TextVisibility) {
        // The wrapper's value is handed straight to the view's visibility.
        secondaryText.visibility = visibility.value
    }
}
