// ML Kit stand-in: hands out the stand-in FaceDetector.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        // The options are ignored here, unlike ML Kit.
        return new FaceDetector();
    }
}
