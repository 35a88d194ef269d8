package com.ixsafen.android.sdk.capture.ui.camera

/**
 * One camera frame in NV21 (the luma plane, then interleaved V/U at half resolution), as the
 * sensor delivered it; [rotation] is how far it must turn clockwise to be upright.
 */
open class CameraFrame(
    val yuv: ByteArray,
    val width: Int,
    val height: Int,
    val rotation: Int
)
