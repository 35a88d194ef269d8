package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util

import android.hardware.camera2.CameraCharacteristics
import android.view.Surface

/**
 * Turns the camera's sensor orientation and a display rotation into the rotation to apply to
 * frames.
 */
internal class CameraRotationUtil(private val characteristics: CameraCharacteristics) {
    /**
     * Helper function used to convert a lens orientation which is relative to the camera sensor
     * into a orientation that is relative to the device's natural screen orientation.
     *
     * @param lensOrientationInt [Surface.ROTATION_0], [Surface.ROTATION_90], [Surface.ROTATION_180],
     *                           [Surface.ROTATION_270].
     * @return the amount of rotation to apply to the camera output frame, in degrees.
     */
    fun getRelativeRotation(
        lensOrientationInt: Int = Surface.ROTATION_0
    ): Int {
        // Throws NullPointerException if the characteristics carry no sensor orientation.
        val sensorOrientationDegrees =
            characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        // Any value other than the four Surface constants counts as no rotation.
        val lensOrientationDegrees = when (lensOrientationInt) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }

        // Front lenses subtract the rotation. Any other facing, including a missing value, adds
        // it.
        val signal = if (characteristics[CameraCharacteristics.LENS_FACING] ==
            CameraCharacteristics.LENS_FACING_FRONT) 1 else -1

        // Adding 360 keeps the dividend non-negative. For example, back sensor 90 and rotation 90
        // give (90 + 90 + 360) % 360 = 180.
        return (sensorOrientationDegrees - (lensOrientationDegrees * signal) + 360) % 360
    }
}
