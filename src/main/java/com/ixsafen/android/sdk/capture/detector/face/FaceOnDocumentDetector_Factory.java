package com.ixsafen.android.sdk.capture.detector.face;

import tf.k5_2;

public final class FaceOnDocumentDetector_Factory implements k5_2<FaceOnDocumentDetector> {

    private static final class InstanceHolder {
        private static final FaceOnDocumentDetector_Factory INSTANCE = new FaceOnDocumentDetector_Factory();
    }

    public static FaceOnDocumentDetector_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FaceOnDocumentDetector newInstance() {
        return new FaceOnDocumentDetector();
    }

    /**
     * Each call constructs a separate FaceOnDocumentDetector; nothing is cached here, only the
     * factory is shared.
     */
    @Override
    public FaceOnDocumentDetector get() {
        return newInstance();
    }
}
