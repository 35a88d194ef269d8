@file:JvmName("SmartSizeKt")

package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

/**
 * The result starts at the origin and spans exactly width by height.
 */
internal fun Size.toRectF(): RectF {
    val rect = Rect(0, 0, width, height)
    return RectF(rect)
}
