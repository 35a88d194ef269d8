package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import kotlin.math.max

/**
 * Maps a face from the detector's input image onto the preview, which shows that image scaled to
 * cover the whole preview area and centered (the overflow is cut off on both sides equally).
 */
internal class ToPreviewCoordinatesTransformer {

    fun transform(inputRect: IxsafenRectF, faceRect: IxsafenRectF, previewRect: IxsafenRectF): IxsafenRectF {
        // Example: input 640x480 and preview 1080x1920 give a scale of max(1.6875, 4) = 4, so the
        // image is 2560x1920, with offsetX 740 and offsetY 0. A face left of 300 maps to 460.
        val scale = max(previewRect.width / inputRect.width, previewRect.height / inputRect.height)
        val offsetX = (inputRect.width * scale - previewRect.width) / 2F
        val offsetY = (inputRect.height * scale - previewRect.height) / 2F
        return IxsafenRectF(
            left = previewRect.left + (faceRect.left - inputRect.left) * scale - offsetX,
            top = previewRect.top + (faceRect.top - inputRect.top) * scale - offsetY,
            right = previewRect.left + (faceRect.right - inputRect.left) * scale - offsetX,
            bottom = previewRect.top + (faceRect.bottom - inputRect.top) * scale - offsetY
        )
    }
}
