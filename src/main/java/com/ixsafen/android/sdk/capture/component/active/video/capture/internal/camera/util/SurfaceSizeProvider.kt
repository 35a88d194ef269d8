/*
 * Each call reads the stream configuration map from the characteristics. Preview and recorder
 * sizes are looked up by output class, and detector sizes by the YUV_420_888 format. Sizes are
 * compared by pixel area, not by each side.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.media.MediaRecorder
import android.util.Size
import android.view.SurfaceHolder

/**
 * Picks the sizes of the camera outputs among those the camera offers: the wanted size when
 * offered, else the largest offered one that is not bigger.
 */
internal class SurfaceSizeProvider(private val characteristics: CameraCharacteristics) {

    fun getPreviewSize(): Size = pick(SurfaceHolder::class.java, null, PREVIEW_SIZE)

    fun getFaceDetectorImageReaderSize(): Size = pick(null, ImageFormat.YUV_420_888, FACE_DETECTOR_SIZE)

    fun getVideoSize(): Size = pick(MediaRecorder::class.java, null, VIDEO_SIZE)

    private fun pick(outputClass: Class<*>?, format: Int?, wanted: Size): Size {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        // A missing map or an empty list returns the wanted size unchecked.
        val offered = (if (outputClass != null) map?.getOutputSizes(outputClass) else map?.getOutputSizes(format!!))
            ?.takeIf { it.isNotEmpty() } ?: return wanted
        // For example, wanting 1280x720 (921600 pixels) with 1920x1080, 960x720 and 640x480
        // offered gives 960x720. If every offered size is larger, the smallest one is used.
        return offered.firstOrNull { it == wanted }
            ?: offered.filter { it.width * it.height <= wanted.width * wanted.height }.maxByOrNull { it.width * it.height }
            ?: offered.minBy { it.width * it.height }
    }

    private companion object {
        val PREVIEW_SIZE = Size(1280, 720)
        val FACE_DETECTOR_SIZE = Size(640, 480)
        val VIDEO_SIZE = Size(1280, 720)
    }
}
