/*
 * Plays video through a MediaPlayer that draws onto a Surface built from this view's
 * SurfaceTexture, with a matrix so the video covers the view. The player and the surface come and
 * go on their own. initPlayer attaches the surface if it already exists, and
 * onSurfaceTextureAvailable attaches it to a player created earlier. The transform is recomputed
 * whenever the video size, the view size or the mirror flag changes. release frees both and drops
 * the listener, while stop frees only the player.
 */
package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import java.io.IOException
import kotlin.math.max

/**
 * Plays a video file scaled to fill the view (cropping what does not fit), optionally mirrored,
 * and tells its listener when playback starts, pauses, ends or fails.
 */
class ScalableVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var player: MediaPlayer? = null
    private var listener: ScalableVideoPlayerListener? = null
    private var surface: Surface? = null
    private var mirror = false
    /**
     * Stays 0 until the player reports a size. Until then no cover scaling is applied.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        surfaceTextureListener = this
    }

    fun setListener(listener: ScalableVideoPlayerListener?) {
        this.listener = listener
    }

    /**
     * Starts playing the file at path as soon as it is prepared; the picture shows once the
     * view's surface is available.
     */
    fun initPlayer(path: String) {
        releasePlayer()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            it.start()
            listener?.onVideoStarted()
        }
        mediaPlayer.setOnCompletionListener { listener?.onVideoFinished() }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener { _, _, _ ->
            listener?.onVideoError()
            true
        }
        mediaPlayer.setOnVideoSizeChangedListener { _, width, height ->
            videoWidth = width
            videoHeight = height
            updateTransform()
        }
        // prepareAsync returns at once and playback begins in the prepared listener. A failing
        // data source is reported through onVideoError, and the unprepared player stays in player
        // until the next release.
        try {
            mediaPlayer.setDataSource(path)
            surface?.let { mediaPlayer.setSurface(it) }
            mediaPlayer.prepareAsync()
        } catch (e: IOException) {
            listener?.onVideoError()
        } catch (e: IllegalArgumentException) {
            listener?.onVideoError()
        }
    }

    fun setMirrorVideo(mirror: Boolean) {
        this.mirror = mirror
        updateTransform()
    }

    fun pause() {
        val mediaPlayer = player ?: return
        // Only a playing video is paused, so onVideoPaused is not reported when stop is called on
        // a finished or unprepared video.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            listener?.onVideoPaused()
        }
    }

    /**
     * Ends playback and frees the player; initPlayer starts again from the beginning.
     */
    fun stop() {
        pause()
        releasePlayer()
    }

    fun release() {
        releasePlayer()
        listener = null
        surface?.release()
        surface = null
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun updateTransform() {
        // Before layout the size is 0 and nothing is done. The surface callbacks call this again
        // once the view has a size.
        if (width == 0 || height == 0) return
        val matrix = Matrix()
        if (videoWidth > 0 && videoHeight > 0) {
            // Scale so that the video covers the view, keeping its proportions.
            val scale = max(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
            // TextureView stretches the video to the view, so the scale is applied on top of that
            // stretch. Example: a 1080x1920 view and a 1920x1080 video give scale 1.778, sx 3.16
            // and sy 1.0. The extra width is cropped evenly around the centre.
            matrix.setScale(scale * videoWidth / width, scale * videoHeight / height, width / 2f, height / 2f)
        }
        // Applied after the cover scale and around the same centre, so the scaled picture is
        // flipped in place.
        if (mirror) matrix.postScale(-1f, 1f, width / 2f, height / 2f)
        setTransform(matrix)
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture).also { player?.setSurface(it) }
        updateTransform()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        updateTransform()
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        // The player is detached before the surface is released, so it does not keep drawing into
        // a released surface.
        player?.setSurface(null)
        surface?.release()
        surface = null
        // Returning true lets TextureView release the SurfaceTexture itself. The Surface wrapping
        // it has already been released above.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
