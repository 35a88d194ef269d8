package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector

import android.view.Surface

/**
 * The camera output whose frames go to the face detector.
 */
internal interface FaceDetectorImageReader {
    /**
     * This surface is an output of every camera session.
     */
    val surface: Surface
    fun close()
}
