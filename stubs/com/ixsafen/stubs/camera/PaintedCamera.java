// Stand-in for the camera device and the video recorder under Robolectric: frames painted by the run reach the capture session's image readers, and the recorder writes its output file.
package com.ixsafen.stubs.camera;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The run installs the three shadows ({@code @Config(shadows = {PaintedCamera.Reader.class,
 * PaintedCamera.Session.class, PaintedCamera.Recorder.class})}) and calls {@link #paint} for each
 * frame the camera "sees". A painted frame goes, scaled, as YUV_420_888 to every image reader that
 * the current repeating request targets; a single capture request gets the last painted frame
 * (dark when nothing was painted). A stopped recording leaves a file that MediaPlayer can open.
 */
public final class PaintedCamera {

    private static final List<Reader> READERS = new ArrayList<>();
    private static Bitmap scene;
    private static CaptureRequest repeatingRequest;
    private static boolean recording;
    private static int framesWhileRecording;
    private static final int FRAME_DURATION_MS = 40;

    private PaintedCamera() {
    }

    /** Shows the frame to the camera: the readers of the running session receive it. */
    public static void paint(Bitmap frame) {
        scene = frame;
        if (repeatingRequest != null) deliver(frame, repeatingRequest.getTargets());
    }

    /** The request the camera repeats now (null while no session runs). */
    public static CaptureRequest lastRepeatingRequest() {
        return repeatingRequest;
    }

    public static void reset() {
        READERS.clear();
        scene = null;
        repeatingRequest = null;
        recording = false;
        framesWhileRecording = 0;
    }

    /** A dark scene with a light card inside {@code card}; glare adds a white patch on the card. */
    public static Bitmap card(int width, int height, int left, int top, int right, int bottom, boolean glare) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean onCard = x >= left && x < right && y >= top && y < bottom;
                boolean onGlare = glare && onCard && Math.abs(x - (left + right) / 2) < (right - left) / 6
                        && Math.abs(y - (top + bottom) / 2) < (bottom - top) / 6;
                pixels[y * width + x] = onGlare ? 0xFFFFFFFF : onCard ? 0xFFC8C8C0 : 0xFF202024;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static void deliver(Bitmap frame, Collection<Surface> targets) {
        for (Reader reader : new ArrayList<>(READERS)) {
            if (targets.contains(reader.reader.getSurface())) reader.offer(frame);
        }
        if (recording) framesWhileRecording++;
    }

    /** Image readers receive painted frames instead of the sensor's buffers. */
    @Implements(ImageReader.class)
    public static class Reader extends ShadowImageReader {
        @RealObject private ImageReader reader;
        private ImageReader.OnImageAvailableListener listener;
        private Handler handler;
        private Bitmap pending;
        private long timestamp;

        @Implementation
        protected void setOnImageAvailableListener(ImageReader.OnImageAvailableListener listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
            if (!READERS.contains(this)) READERS.add(this);
        }

        @Implementation
        protected Image acquireLatestImage() {
            Bitmap frame = pending;
            pending = null;
            // No maxImages limit is checked in this stub, unlike the real ImageReader, which
            // throws IllegalStateException once maxImages images are acquired and not yet closed.
            return frame == null ? null : new PaintedImage(frame, reader.getWidth(), reader.getHeight(), timestamp);
        }

        @Implementation
        protected Image acquireNextImage() {
            // Returns the single pending frame just as acquireLatestImage does, unlike the real
            // ImageReader, whose acquireNextImage hands out queued images oldest first; here any
            // frame offered before the latest one is lost.
            return acquireLatestImage();
        }

        @Override
        @Implementation
        protected void close() {
            READERS.remove(this);
            super.close();
        }

        private void offer(Bitmap frame) {
            pending = frame;
            timestamp += FRAME_DURATION_MS * 1_000_000L;
            if (listener == null) return;
            Runnable call = () -> listener.onImageAvailable(reader);
            if (handler != null) handler.post(call); else call.run();
        }
    }

    /** Capture sessions stream the painted frame to the targets of their requests. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        private CaptureRequest request;

        @Override
        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            this.request = request;
            repeatingRequest = request;
            if (scene != null) deliver(scene, request.getTargets());
            // The callback and handler are ignored, so no onCaptureStarted or onCaptureCompleted
            // ever arrives, and the fixed 1 replaces the distinct sequence id the real session
            // returns for each request.
            return 1;
        }

        @Override
        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            deliver(scene != null ? scene : card(64, 36, 0, 0, 0, 0, false), request.getTargets());
            // As with the repeating request, the callback is never called and the id is always 1.
            return 1;
        }

        @Override
        @Implementation
        protected void close() {
            if (repeatingRequest == request) repeatingRequest = null;
            request = null;
            super.close();
        }
    }

    /** Stopping a recording writes its file (an MP4 header and the frame count) and lets MediaPlayer open it. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {

        @Override
        @Implementation
        protected void start() {
            super.start();
            recording = true;
            framesWhileRecording = 0;
        }

        @Override
        @Implementation
        protected void stop() {
            boolean wasRecording = getState() == STATE_RECORDING;
            super.stop();
            recording = false;
            String path = getOutputPath();
            if (!wasRecording || path == null) return;
            // Unlike the real MediaRecorder, which writes encoded media, the file holds only a
            // 4-byte size of 16 (8 plus the eight type bytes), the type bytes and a 4-byte frame
            // count; MediaPlayer opens it only through the media info registered below, whose
            // duration is frames times 40 ms, at least 40.
            try (FileOutputStream out = new FileOutputStream(path)) {
                byte[] type = "ftypisom".getBytes(StandardCharsets.US_ASCII);
                out.write(ByteBuffer.allocate(4).putInt(8 + type.length).array());
                out.write(type);
                out.write(ByteBuffer.allocate(4).putInt(framesWhileRecording).array());
            } catch (IOException e) {
                throw new IllegalStateException("Recording not written: " + path, e);
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                    new ShadowMediaPlayer.MediaInfo(Math.max(1, framesWhileRecording) * FRAME_DURATION_MS, 0));
        }
    }

    /** A YUV_420_888 image (full-range, as camera2 delivers) of the painted frame, scaled to the reader's size. */
    private static final class PaintedImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp;
        private final Plane[] planes;

        PaintedImage(Bitmap frame, int width, int height, long timestamp) {
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
            mIsImageValid = true;
            int[] argb = new int[frame.getWidth() * frame.getHeight()];
            frame.getPixels(argb, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            byte[] y = new byte[width * height];
            byte[] u = new byte[(width / 2) * (height / 2)];
            byte[] v = new byte[(width / 2) * (height / 2)];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int pixel = argb[(row * frame.getHeight() / height) * frame.getWidth() + col * frame.getWidth() / width];
                    int r = (pixel >> 16) & 0xff;
                    int g = (pixel >> 8) & 0xff;
                    int b = pixel & 0xff;
                    y[row * width + col] = (byte) ((77 * r + 150 * g + 29 * b) >> 8);
                    if (row % 2 == 0 && col % 2 == 0 && row / 2 < height / 2 && col / 2 < width / 2) {
                        int chroma = (row / 2) * (width / 2) + col / 2;
                        u[chroma] = (byte) (((-43 * r - 85 * g + 128 * b) >> 8) + 128);
                        v[chroma] = (byte) (((128 * r - 107 * g - 21 * b) >> 8) + 128);
                    }
                }
            }
            planes = new Plane[] {new BytePlane(y, width), new BytePlane(u, width / 2), new BytePlane(v, width / 2)};
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return timestamp; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public void close() { mIsImageValid = false; }
    }

    private static final class BytePlane extends Image.Plane {
        private final byte[] bytes;
        private final int rowStride;

        BytePlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
    }
}
