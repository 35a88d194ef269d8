/*
 * Feeds camera frames to a face detector through an ImageReader whose surface is handed to the
 * camera. The reader is built lazily on first access to surface, sized by the provider, with
 * YUV_420_888 frames and room for two images. Its listener passes the newest frame to the detector
 * only while the detector reports ready. It checks readiness twice because it can change in
 * between, and closes any frame it skips.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector

import android.graphics.ImageFormat
import android.media.ImageReader
import android.view.Surface
import androidx.annotation.VisibleForTesting
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SurfaceSizeProvider
import timber.log.Timber

internal class FaceDetectorImageReaderImpl(
    surfaceSizeProvider: SurfaceSizeProvider,
    faceDetector: FaceDetector
) : FaceDetectorImageReader {

    override val surface: Surface by lazy { imageReader.surface }

    private val imageReader: ImageReader by lazy {
        surfaceSizeProvider.getFaceDetectorImageReaderSize().let { size ->
            ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, IMAGE_READER_MAX_IMAGES)
        }.apply {
            setOnImageAvailableListener(onImageAvailableListener, null)
        }
    }

    @VisibleForTesting
    internal val onImageAvailableListener: ImageReader.OnImageAvailableListener by lazy {
        ImageReader.OnImageAvailableListener { reader ->
            if (faceDetector.isReady) {
                try {
                    // acquireLatestImage drops older queued frames and returns null when none is
                    // waiting; once a frame goes to process, closing it is the detector's job.
                    reader.acquireLatestImage()?.let { image ->
                        if (faceDetector.isReady) {
                            faceDetector.process(image)
                        } else {
                            // detector became busy meanwhile, release the frame
                            image.close()
                        }
                    }
                } catch (e: IllegalStateException) {
                    // IllegalStateException is thrown when more than IMAGE_READER_MAX_IMAGES
                    // images are held at once; the frame is skipped and only logged.
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Closing the reader invalidates surface; if the reader was never used, this call creates it
     * first.
     */
    override fun close() {
        imageReader.close()
    }

    private companion object {
        const val IMAGE_READER_MAX_IMAGES = 2
    }
}
