/*
 * Holds the outcome of one frame's detection: a face box with its frame rectangle and tilt angle,
 * no face, or an error message.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF

internal sealed class FaceDetectorResult {

    data class FaceDetected(
        val inputRect: IxsafenRectF,
        val faceRect: IxsafenRectF,
        val faceAngle: Float
    ) : FaceDetectorResult()

    object FaceNotDetected : FaceDetectorResult()

    data class Error(val message: String) : FaceDetectorResult()
}
