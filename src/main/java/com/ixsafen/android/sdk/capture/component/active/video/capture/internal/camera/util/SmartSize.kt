package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util

import android.graphics.Rect
import android.util.Size
import kotlin.math.max
import kotlin.math.min

// Helper class used to pre-compute shortest and longest sides of a [Size]
internal class SmartSize(width: Int, height: Int) {

    /**
     * Only the rect's width and height are used. Its position is ignored.
     */
    constructor(rect: Rect) : this(rect.width(), rect.height())

    val size = Size(width, height)
    val long = max(size.width, size.height)
    val short = min(size.width, size.height)
    /**
     * Both orientations use the same two sides. For example, 480x640 gives landscape 640x480 and
     * portrait 480x640.
     */
    val landscape = Size(long, short)
    val portrait = Size(short, long)

    override fun toString() = "SmartSize(${long}x$short)"
}
