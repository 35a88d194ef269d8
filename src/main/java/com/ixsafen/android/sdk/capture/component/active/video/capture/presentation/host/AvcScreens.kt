package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host

import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.confirmation.AvcConfirmationFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.nofacedetected.AvcNoFaceDetectedFragment
import com.ixsafen.android.sdk.capture.internal.navigation.Screen

/**
 * The face alignment and recording screen.
 */
internal object AvcCaptureScreen : Screen {
    /**
     * Each call returns a new fragment.
     */
    override fun createFragment() = ActiveVideoCaptureFragment.createInstance()
}

/**
 * Shown when no face was aligned in time; it leads back to the capture.
 */
internal object AvcNoFaceDetectedScreen : Screen {
    override fun createFragment() = AvcNoFaceDetectedFragment()
}

/**
 * Shows the recorded video at [videoPath] and uploads it on confirm.
 */
internal data class AvcConfirmationScreen(val videoPath: String) : Screen {
    /**
     * A data class, so two screens with the same path are equal.
     */
    override fun createFragment() = AvcConfirmationFragment.createInstance(videoPath)
}
