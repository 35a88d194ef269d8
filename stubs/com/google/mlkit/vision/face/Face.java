// ML Kit stand-in: one face found by FaceDetector, its bounding box and its tilt.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/**
 * Only the box and the Z angle exist here; ML Kit's Face also gives landmarks, contours and more.
 */
public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleZ;

    Face(Rect boundingBox, float headEulerAngleZ) {
        this.boundingBox = boundingBox;
        this.headEulerAngleZ = headEulerAngleZ;
    }

    /** In the coordinates of the upright image. */
    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Degrees, positive when the face leans counter-clockwise. */
    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }
}
