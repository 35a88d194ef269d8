/*
 * Checks CameraRotationUtil.getRelativeRotation for a camera built from shadow characteristics
 * with a lens facing and a sensor orientation. The display rotation constant is first turned into
 * degrees. It is then subtracted from the sensor orientation for a front lens and added for a back
 * lens.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util

import android.hardware.camera2.CameraCharacteristics
import android.view.Surface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraRotationUtilTest {

    private fun rotation(facing: Int, sensorDegrees: Int, displayRotation: Int): Int {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, sensorDegrees)
        return CameraRotationUtil(characteristics).getRelativeRotation(displayRotation)
    }

    @Test
    fun frontLensSubtractsTheDisplayRotationAndBackLensAddsIt() {
        // Front: 90 − 90 = 0. Back: 90 + 90 = 180. Front with ROTATION_0: 270 − 0 = 270.
        assertEquals(0, rotation(CameraCharacteristics.LENS_FACING_FRONT, 90, Surface.ROTATION_90))
        assertEquals(180, rotation(CameraCharacteristics.LENS_FACING_BACK, 90, Surface.ROTATION_90))
        assertEquals(270, rotation(CameraCharacteristics.LENS_FACING_FRONT, 270, Surface.ROTATION_0))
    }
}
