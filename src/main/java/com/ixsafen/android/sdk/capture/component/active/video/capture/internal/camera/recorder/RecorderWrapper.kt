/*
 * Wraps one MediaRecorder at a time plus an optional persistent input surface. The expected order
 * is prepare, then start, then stop or reset, and prepare is run again before each new recording.
 * The persistent surface is created once, outlives each recorder, and is attached on every
 * prepare. release ends both.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.recorder

import android.content.Context
import android.media.MediaCodec
import android.media.MediaRecorder
import android.view.Surface
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SurfaceSizeProvider
import timber.log.Timber
import java.io.File

/**
 * Records the camera frames given to its surface into a new MP4 file per prepare().
 */
internal class RecorderWrapper(
    private val context: Context,
    private val surfaceSizeProvider: SurfaceSizeProvider
) {
    private var mediaRecorder: MediaRecorder? = null
    private var persistentSurface: Surface? = null

    /**
     * This holds the path from the last prepare and stays set after stop, so callers can read the
     * finished file. It is empty until the first prepare.
     */
    var videoFilePath: String = ""
        private set

    /**
     * The persistent surface when one was created, else the prepared recorder's own surface.
     */
    val surface: Surface
        get() = persistentSurface ?: checkNotNull(mediaRecorder) { "Recorder not prepared" }.surface

    fun createPersistentSurface(): Surface = MediaCodec.createPersistentInputSurface().also { persistentSurface = it }

    /**
     * Releasing first makes sure only one recorder exists at a time.
     */
    fun prepare() {
        releaseRecorder()
        val videoSize = surfaceSizeProvider.getVideoSize()
        // The name is made unique per call from the current time in milliseconds, and the file is
        // kept in the app's private files directory.
        val file = File(context.filesDir, "$VIDEO_FILE_PREFIX${System.currentTimeMillis()}$VIDEO_FILE_EXTENSION")
        videoFilePath = file.absolutePath
        // Suppresses the deprecation warning on the no-argument MediaRecorder constructor.
        @Suppress("DEPRECATION")
        mediaRecorder = MediaRecorder().apply {
            // MediaRecorder needs the source before the output format, the format before the file,
            // encoder and size settings, and prepare last.
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(file.absolutePath)
            setVideoEncodingBitRate(VIDEO_BIT_RATE)
            setVideoFrameRate(VIDEO_FRAME_RATE)
            setVideoSize(videoSize.width, videoSize.height)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            // With a persistent surface, the recorder encodes from the surface the camera session
            // already holds.
            persistentSurface?.let { setInputSurface(it) }
            prepare()
        }
    }

    fun start() {
        checkNotNull(mediaRecorder) { "Recorder not prepared" }.start()
    }

    /**
     * A recorder stopped before it got any frame throws; the file is then dropped.
     */
    fun stop() {
        try {
            // This does nothing when no recorder is prepared.
            mediaRecorder?.stop()
        } catch (e: RuntimeException) {
            Timber.e(e)
            // Only a failed stop deletes the file, while a successful stop keeps it at
            // videoFilePath.
            File(videoFilePath).delete()
        }
        releaseRecorder()
    }

    /**
     * Drops the recording in progress and its file.
     */
    fun reset() {
        releaseRecorder()
        // The check skips deletion before any prepare. After a successful stop this still deletes
        // the finished file, since videoFilePath names it.
        if (videoFilePath.isNotEmpty()) File(videoFilePath).delete()
    }

    fun release() {
        releaseRecorder()
        // The persistent surface is released only here, so it survives every reset and stop.
        persistentSurface?.release()
        persistentSurface = null
    }

    private fun releaseRecorder() {
        mediaRecorder?.release()
        mediaRecorder = null
    }

    private companion object {
        const val VIDEO_FILE_PREFIX = "ixsafen_avc_"
        const val VIDEO_FILE_EXTENSION = ".mp4"
        const val VIDEO_BIT_RATE = 4_000_000
        const val VIDEO_FRAME_RATE = 30
    }
}
