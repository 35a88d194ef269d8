/*
 * An OvalAlignedView that inflates the feedback-label layout and attaches it to itself. It keeps
 * the binding so that setText can write to the layout's feedbackTextView.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ixsafen.android.sdk.capture.databinding.IxsafenAvcViewFeedbackLabelBinding

internal class FeedbackLabelView : OvalAlignedView {

    /**
     * A val with no initializer, so every constructor must assign it; a constructor that skipped
     * the assignment would not compile.
     */
    private val binding: IxsafenAvcViewFeedbackLabelBinding

    constructor(context: Context) : super(context) {
        binding = IxsafenAvcViewFeedbackLabelBinding.inflate(LayoutInflater.from(context), this, true)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = IxsafenAvcViewFeedbackLabelBinding.inflate(LayoutInflater.from(context), this, true)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = IxsafenAvcViewFeedbackLabelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setText(value: String) = binding.feedbackTextView.setText(value)
}
