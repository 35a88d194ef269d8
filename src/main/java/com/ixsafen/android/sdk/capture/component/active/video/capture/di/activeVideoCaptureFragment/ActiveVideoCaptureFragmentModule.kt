/*
 * Declares that the capture screen's camera characteristics come from its camera wrapper. The
 * component calls the generated factory for this method.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.di.activeVideoCaptureFragment

import android.hardware.camera2.CameraCharacteristics
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.CameraWrapper
import dagger.Module
import dagger.Provides

@Module
internal abstract class ActiveVideoCaptureFragmentModule {

    companion object {
        /**
         * Each call reads the characteristics afresh; the component's DoubleCheck is what keeps
         * the first value.
         */
        @Provides
        fun provideCameraCharacteristics(cameraWrapper: CameraWrapper): CameraCharacteristics =
            cameraWrapper.characteristics
    }
}
