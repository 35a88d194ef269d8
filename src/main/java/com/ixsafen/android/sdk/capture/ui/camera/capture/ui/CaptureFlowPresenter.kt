package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.graphics.Rect
import android.media.Image
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.camera.CameraFrame
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor
import com.ixsafen.android.sdk.capture.utils.ImageUtils
import com.ixsafen.android.sdk.capture.utils.plusAssign
import com.ixsafen.android.sdk.capture.utils.rxDispose
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The interval at which the presenter will check if there's enough storage
 * for the recording.
 */
private const val VIDEO_RECORDING_SIZE_CHECK_INTERVAL_MS = 1000L

/**
 * Camera-and-storage side of the capture host: writes photos off the main thread and, while a
 * video is recorded, watches the free storage of the capture folder.
 */
internal class CaptureFlowPresenter(
    private val livenessInteractor: LivenessInteractor,
    private val imageUtils: ImageUtils,
    private val schedulersProvider: SchedulersProvider
) {
    private var storageCheckDisposable: Disposable? = null
    private val photoDisposables = CompositeDisposable()

    /**
     * Storage is rechecked once per second while recording, which bounds how much a recording can
     * grow past the threshold between checks. The host hears only the first low reading.
     */
    fun startStorageCheck(captureFlow: CaptureFlow) {
        // Disposes of a previous check, so only one timer runs.
        stopStorageCheck()
        storageCheckDisposable = Observable
            .interval(VIDEO_RECORDING_SIZE_CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            .map { livenessInteractor.isStorageLow(captureFlow.capturedFilesDir) }
            .filter { it }
            .take(1)
            .observeOn(schedulersProvider.ui)
            .subscribe { captureFlow.onStorageThresholdReached() }
    }

    fun stopStorageCheck() {
        rxDispose(storageCheckDisposable)
    }

    /**
     * Copies the image into a frame for the detectors, so that the image can go back to its
     * reader at once.
     */
    fun toDetectionFrame(image: Image, rotation: Int, documentArea: Rect?): DocumentDetectionFrame =
        DocumentDetectionFrame(imageUtils.toNv21(image), image.width, image.height, rotation, documentArea)

    fun savePhoto(frame: CameraFrame, file: File, onSaved: (File) -> Unit) {
        // Kept so stop() can drop pending writes. On failure the error is only logged and onSaved
        // is not called.
        photoDisposables += Single.fromCallable { imageUtils.saveAsJpeg(frame, file) }
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
            .subscribe({ onSaved(it) }, { Timber.e(it, "Photo not written: %s", file) })
    }

    fun stop() {
        stopStorageCheck()
        // clear() disposes the pending writes and leaves the container usable for later photos.
        photoDisposables.clear()
    }
}
