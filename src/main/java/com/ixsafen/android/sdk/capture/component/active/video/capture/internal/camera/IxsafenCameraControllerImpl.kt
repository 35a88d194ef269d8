package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera

import android.view.Surface
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorImageReader
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.recorder.RecorderWrapper
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.recorder.persistentsurface.IsPersistentSurfaceSupportedUseCase

/**
 * Joins the camera, the face detector frames and the recorder. With a persistent recorder surface
 * the session holds the recorder output from the start; without, recording gets its own session.
 */
internal class IxsafenCameraControllerImpl(
    private val cameraWrapper: CameraWrapper,
    private val recorderWrapper: RecorderWrapper,
    private val faceDetectorImageReader: FaceDetectorImageReader,
    private val isPersistentSurfaceSupportedUseCase: IsPersistentSurfaceSupportedUseCase
) : IxsafenCameraController {

    private var previewOutput: Surface? = null
    /**
     * This is asked once, and the answer holds for the controller's lifetime.
     */
    private val isPersistentSurfaceSupported by lazy { isPersistentSurfaceSupportedUseCase() }
    private var persistentSurfaceCreated = false

    override fun initialize(previewOutput: Surface) {
        this.previewOutput = previewOutput
        if (isPersistentSurfaceSupported) {
            // The persistent surface is made only once and survives onStop and a later initialize.
            // It is released only in onDestroy.
            if (!persistentSurfaceCreated) {
                recorderWrapper.createPersistentSurface()
                persistentSurfaceCreated = true
            }
            // This binds a fresh recorder and file to the persistent surface before the camera
            // starts feeding it.
            recorderWrapper.prepare()
        }
        cameraWrapper.initialize(*previewSurfaces())
    }

    override fun startRecording() {
        if (!isPersistentSurfaceSupported) {
            // The recorder's own surface exists only after prepare, so prepare must run before the
            // session is swapped to include it.
            recorderWrapper.prepare()
            cameraWrapper.setRecordingMode(*previewSurfaces(), recorderWrapper.surface)
        }
        recorderWrapper.start()
    }

    override fun stopRecording() {
        // The recorder stops before the session drops its surface.
        recorderWrapper.stop()
        if (!isPersistentSurfaceSupported) {
            cameraWrapper.setPreviewMode(*previewSurfaces())
        }
    }

    /**
     * Drops the recording and goes back to the preview for a new attempt.
     */
    override fun reset() {
        recorderWrapper.reset()
        // A new recorder is readied on the same surface so the next startRecording can start at
        // once.
        if (isPersistentSurfaceSupported) recorderWrapper.prepare()
        cameraWrapper.reset(*previewSurfaces())
    }

    override fun onStop() {
        // Only the camera closes here. The surfaces and recorder are kept so initialize can reopen
        // it.
        cameraWrapper.closeCamera()
    }

    override fun onDestroy() {
        // The recorder and reader are released before the camera is cleaned up.
        recorderWrapper.release()
        faceDetectorImageReader.close()
        cameraWrapper.cleanup()
    }

    override fun getVideoFilePath(): String = recorderWrapper.videoFilePath

    /**
     * The preview and the detector frames, plus the persistent recorder surface when there is one.
     */
    private fun previewSurfaces(): Array<Surface> = listOfNotNull(
        previewOutput,
        faceDetectorImageReader.surface,
        if (isPersistentSurfaceSupported) recorderWrapper.surface else null
    ).toTypedArray()
}
