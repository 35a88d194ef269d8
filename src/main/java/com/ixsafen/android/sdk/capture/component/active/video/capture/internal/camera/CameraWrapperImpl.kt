/*
 * Drives the front camera through a single CameraDevice and at most one live capture session.
 * initialize stores the wanted outputs and then opens the camera, and onOpened builds the first
 * session from whatever was stored by then. Later mode calls rebuild the session only while a
 * device is open. Each session snapshots its outputs and template, and it discards itself in
 * onConfigured when either has changed. All camera callbacks run on the main looper. closeCamera
 * keeps the configuration, while cleanup also clears it and drops pending messages.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import timber.log.Timber

/**
 * The front camera through camera2. The wanted outputs and request template are kept, so a mode
 * asked for while the camera is still opening is applied once it is open.
 */
internal class CameraWrapperImpl(context: Context) : CameraWrapper {

    /**
     * checkNotNull throws IllegalStateException at construction if the camera service is
     * unavailable.
     */
    private val cameraManager = checkNotNull(context.getSystemService(CameraManager::class.java))
    /**
     * The main-looper handler delivers device and session callbacks on the main thread, where the
     * fields they touch are kept.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * This is resolved on first use by open or getCharacteristics, and it throws if no lens
     * reports LENS_FACING_FRONT.
     */
    private val cameraId: String by lazy {
        cameraManager.cameraIdList.firstOrNull {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                CameraCharacteristics.LENS_FACING_FRONT
        } ?: throw IllegalStateException("No front camera")
    }

    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    /**
     * This flag blocks a second openCamera call between openCamera and onOpened.
     */
    private var isOpening = false
    private var surfaces: List<Surface> = emptyList()
    private var template = CameraDevice.TEMPLATE_PREVIEW

    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            isOpening = false
            cameraDevice = camera
            createSession(camera)
        }

        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            // The shared state is cleared only when the callback is for the current device, so a
            // late callback for an older device just closes that device.
            if (cameraDevice == camera) closeCamera()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            Timber.e("Camera error $error")
            // Errors are handled like a disconnect, and the error code is only logged.
            onDisconnected(camera)
        }
    }

    override fun initialize(vararg surfaces: Surface) {
        configure(surfaces, CameraDevice.TEMPLATE_PREVIEW)
        open()
    }

    override fun setPreviewMode(vararg surfaces: Surface) = configure(surfaces, CameraDevice.TEMPLATE_PREVIEW)

    override fun setRecordingMode(vararg surfaces: Surface) = configure(surfaces, CameraDevice.TEMPLATE_RECORD)

    override fun reset(vararg surfaces: Surface) = configure(surfaces, CameraDevice.TEMPLATE_PREVIEW)

    /**
     * After this, mode calls only store their configuration, because the camera reopens only
     * through initialize.
     */
    override fun closeCamera() {
        session?.close()
        session = null
        cameraDevice?.close()
        cameraDevice = null
        isOpening = false
    }

    override fun cleanup() {
        closeCamera()
        surfaces = emptyList()
        handler.removeCallbacksAndMessages(null)
    }

    override fun getCharacteristics(): CameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)

    @SuppressLint("MissingPermission")
    private fun open() {
        // A repeated initialize reuses the open or opening device, and its configure call has
        // already rebuilt the session if one is open.
        if (cameraDevice != null || isOpening) return
        isOpening = true
        cameraManager.openCamera(cameraId, stateCallback, handler)
    }

    private fun configure(surfaces: Array<out Surface>, template: Int) {
        // The surfaces are copied into a new list, and List equality compares contents, so a later
        // configure with the same surfaces and template does not mark a pending session stale.
        this.surfaces = surfaces.toList()
        this.template = template
        // With no device yet, the configuration is only stored, and onOpened picks it up.
        cameraDevice?.let(::createSession)
    }

    /**
     * Suppresses the deprecation warning on the list-of-surfaces createCaptureSession overload
     * used below.
     */
    @Suppress("DEPRECATION")
    private fun createSession(camera: CameraDevice) {
        // A camera device runs one session at a time, so the previous session is closed before the
        // new one is requested.
        session?.close()
        session = null
        // These snapshots let onConfigured tell whether a newer configure or a closed camera has
        // come in since the request.
        val outputs = surfaces
        val requestTemplate = template
        camera.createCaptureSession(outputs, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(newSession: CameraCaptureSession) {
                // A newer mode or a closed camera makes this session stale.
                if (camera != cameraDevice || outputs != surfaces || requestTemplate != template) {
                    newSession.close()
                    return
                }
                session = newSession
                // Every output surface is a target, so the preview, the detector reader and any
                // recorder surface all receive each repeating frame.
                val request = camera.createCaptureRequest(requestTemplate).apply {
                    outputs.forEach(::addTarget)
                }.build()
                // The null listener means there are no per-frame callbacks.
                newSession.setRepeatingRequest(request, null, handler)
            }

            override fun onConfigureFailed(failedSession: CameraCaptureSession) {
                // On failure the session stays null and the camera stays open until a later
                // configure tries again.
                Timber.e("Camera session configuration failed")
            }
        }, handler)
    }
}
