package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector

import android.media.Image
import io.reactivex.rxjava3.core.Observable

/**
 * Finds the face in camera frames; a frame is handed in only while the detector is ready.
 */
internal interface FaceDetector {
    /**
     * This emits results for frames passed to process().
     */
    val resultObservable: Observable<FaceDetectorResult>
    val isReady: Boolean
    /**
     * It takes one frame. Callers skip frames while isReady is false.
     */
    fun process(image: Image)
    fun close()
}
