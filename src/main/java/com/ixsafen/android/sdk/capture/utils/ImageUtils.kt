package com.ixsafen.android.sdk.capture.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import com.ixsafen.android.sdk.capture.ui.camera.CameraFrame
import java.io.File
import java.io.FileOutputStream

/**
 * Camera image conversions: YUV_420_888 images to NV21 bytes, NV21 frames to upright JPEG files.
 */
class ImageUtils {

    /**
     * Copies the three planes of a YUV_420_888 image into one NV21 array, honouring row and pixel
     * strides, so that frames can outlive the image.
     */
    fun toNv21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        // Full-size luma plus quarter-size V and U. For 640x480 that is 307200 + 153600 = 460800
        // bytes.
        val nv21 = ByteArray(width * height * 3 / 2)
        val planes = image.planes
        copyPlane(planes[0], width, height, nv21, 0, 1)
        // NV21 keeps V first, then U, interleaved at half resolution
        copyPlane(planes[2], width / 2, height / 2, nv21, width * height, 2)
        // U starts one byte after the first V, so the two planes fill alternate bytes.
        copyPlane(planes[1], width / 2, height / 2, nv21, width * height + 1, 2)
        return nv21
    }

    private fun copyPlane(plane: Image.Plane, width: Int, height: Int, out: ByteArray, offset: Int, outStride: Int) {
        val buffer = plane.buffer
        var position = offset
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Reading by row and pixel stride skips row padding and works whatever the
                // source's chroma layout.
                out[position] = buffer.get(row * plane.rowStride + col * plane.pixelStride)
                position += outStride
            }
        }
    }

    /**
     * Camera frames are full-range (JFIF) YUV.
     */
    fun toBitmap(frame: CameraFrame): Bitmap {
        val width = frame.width
        val height = frame.height
        val pixels = IntArray(width * height)
        val yuv = frame.yuv
        for (row in 0 until height) {
            // One NV21 chroma row serves two luma rows and holds one V,U pair per two columns.
            // With width 640, row 5 and column 7 read V at width*height + 1280 + 6.
            val chromaRow = width * height + (row / 2) * width
            for (col in 0 until width) {
                val y = yuv[row * width + col].toInt() and 0xff
                val chroma = chromaRow + (col / 2) * 2
                val v = (yuv[chroma].toInt() and 0xff) - 128
                val u = (yuv[chroma + 1].toInt() and 0xff) - 128
                // Full-range BT.601 conversion. Results can overshoot, so each channel is clamped
                // to 0..255.
                val r = (y + 1.402f * v).toInt().coerceIn(0, 255)
                val g = (y - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255)
                val b = (y + 1.772f * u).toInt().coerceIn(0, 255)
                // Opaque pixel: alpha 0xff in the top byte, then red, green and blue.
                pixels[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        if (frame.rotation == 0) return bitmap
        val matrix = Matrix().apply { postRotate(frame.rotation.toFloat()) }
        // Rotating by the frame's rotation makes the image upright, and filtering smooths the
        // rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Writes the frame upright as a JPEG file and returns that file.
     */
    fun saveAsJpeg(frame: CameraFrame, file: File): File {
        file.parentFile?.mkdirs()
        // use closes the stream even when compress throws.
        FileOutputStream(file).use { toBitmap(frame).compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        return file
    }

    companion object {
        private const val JPEG_QUALITY = 90
    }
}
