/*
 * A FrameLayout that inflates the face-alignment layout with itself as parent and calls
 * setDarkTheme on that layout's watermark view. All three constructors repeat these same two
 * steps, so any change to this setup has to be made in each of them.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixsafen.android.sdk.capture.databinding.IxsafenAvcViewFaceAlignmentBinding

internal class FaceAlignmentView : FrameLayout {
    
    constructor(context: Context) : super(context) {
        val binding = IxsafenAvcViewFaceAlignmentBinding.inflate(LayoutInflater.from(context), this)
        binding.watermark.setDarkTheme()
    }
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val binding = IxsafenAvcViewFaceAlignmentBinding.inflate(LayoutInflater.from(context), this)
        binding.watermark.setDarkTheme()
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val binding = IxsafenAvcViewFaceAlignmentBinding.inflate(LayoutInflater.from(context), this)
        binding.watermark.setDarkTheme()
    }
}
