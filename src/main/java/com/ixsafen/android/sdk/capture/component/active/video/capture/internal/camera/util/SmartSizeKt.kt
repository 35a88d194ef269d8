/*
 * Extension that turns a Size into a RectF anchored at the origin and spanning its width and
 * height.
 */
@file:JvmName("SmartSizeKt")

package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util

import android.graphics.RectF
import android.util.Size

internal fun Size.toRectF(): RectF {
    return RectF(0f, 0f, width.toFloat(), height.toFloat())
}
