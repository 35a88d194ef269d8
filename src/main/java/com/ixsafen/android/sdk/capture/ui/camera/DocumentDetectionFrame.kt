package com.ixsafen.android.sdk.capture.ui.camera

import android.graphics.Rect

/**
 * A frame handed to the document detectors; [documentArea] is where the overlay asks for the
 * document, in frame pixels (null: the whole frame).
 */
class DocumentDetectionFrame(
    yuv: ByteArray,
    width: Int,
    height: Int,
    rotation: Int,
    val documentArea: Rect?
) : CameraFrame(yuv, width, height, rotation)
