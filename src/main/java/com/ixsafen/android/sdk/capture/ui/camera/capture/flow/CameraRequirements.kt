package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig

/**
 * What a step needs from the camera: nothing (the camera is closed), or the back camera ready to
 * record video with the given torch mode.
 */
sealed class CameraRequirements {

    /**
     * Makes the host release the recorder and close the camera.
     */
    class None : CameraRequirements()

    /**
     * Sent again mid-step with another torch mode; an open camera then only gets a new request.
     */
    data class VideoCapture(
        val videoConfig: VideoCaptureConfig,
        val initialTorchMode: TorchMode
    ) : CameraRequirements()
}
