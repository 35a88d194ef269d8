/*
 * Dagger factory for FaceOnDocumentDetector, which needs no dependencies; each get() call builds a
 * new detector through newInstance().
 */
package com.ixsafen.android.sdk.capture.detector.face;

import dagger.internal.Factory;

public final class FaceOnDocumentDetector_Factory implements Factory<FaceOnDocumentDetector> {

    /**
     * Class initialization of this holder creates the single factory once, lazily, on the first
     * create() call.
     */
    private static final class InstanceHolder {
        private static final FaceOnDocumentDetector_Factory INSTANCE = new FaceOnDocumentDetector_Factory();
    }

    public static FaceOnDocumentDetector_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FaceOnDocumentDetector newInstance() {
        return new FaceOnDocumentDetector();
    }

    @Override
    public FaceOnDocumentDetector get() {
        return newInstance();
    }
}
