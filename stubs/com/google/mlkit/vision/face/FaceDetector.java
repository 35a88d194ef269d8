// ML Kit stand-in: takes the bright blob of the luma plane as the face (bounding box, tilt from image moments); no blob, no face.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
    /** Luma above this is part of the blob. */
    private static final int BRIGHT_LUMA = 128;
    /** A blob smaller than this share of the frame is no face. */
    private static final float MIN_BLOB_SHARE = 0.005F;

    private boolean closed;

    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage inputImage) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("Detector is closed"));
        }
        try {
            return Tasks.forResult(detect(inputImage.getMediaImage(), inputImage.getRotationDegrees()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Bright pixels are turned into upright coordinates first, so the box and the angle are
     * those of the image as the user sees it.
     */
    private static List<Face> detect(Image image, int rotation) {
        // The bright blob takes the place of ML Kit's face model, so at most one face comes back,
        // where ML Kit may find many.
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        int rowStride = luma.getRowStride();
        int pixelStride = luma.getPixelStride();
        int width = image.getWidth();
        int height = image.getHeight();
        long count = 0;
        double sumX = 0, sumY = 0, sumXX = 0, sumYY = 0, sumXY = 0;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((buffer.get(y * rowStride + x * pixelStride) & 0xFF) <= BRIGHT_LUMA) {
                    continue;
                }
                int ux, uy;
                switch (rotation) {
                    case 90: ux = height - 1 - y; uy = x; break;
                    case 180: ux = width - 1 - x; uy = height - 1 - y; break;
                    case 270: ux = y; uy = width - 1 - x; break;
                    default: ux = x; uy = y;
                }
                count++;
                sumX += ux;
                sumY += uy;
                sumXX += (double) ux * ux;
                sumYY += (double) uy * uy;
                sumXY += (double) ux * uy;
                minX = Math.min(minX, ux);
                minY = Math.min(minY, uy);
                maxX = Math.max(maxX, ux);
                maxY = Math.max(maxY, uy);
            }
        }
        if (count < MIN_BLOB_SHARE * width * height) {
            return Collections.emptyList();
        }
        double meanX = sumX / count;
        double meanY = sumY / count;
        double mu20 = sumXX / count - meanX * meanX;
        double mu02 = sumYY / count - meanY * meanY;
        double mu11 = sumXY / count - meanX * meanY;
        // Axis of the blob from the x axis, clockwise on screen; an upright oval lies at 90.
        double axis = Math.toDegrees(0.5 * Math.atan2(2 * mu11, mu20 - mu02));
        double angle = 90 - axis;
        if (angle > 90) {
            angle -= 180;
        }
        List<Face> faces = new ArrayList<>();
        faces.add(new Face(new Rect(minX, minY, maxX + 1, maxY + 1), (float) angle));
        return faces;
    }

    @Override
    public void close() {
        closed = true;
    }
}
