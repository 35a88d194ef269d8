/*
 * Dagger factory for FaceDetector with no dependencies; get() and newInstance() build a new
 * detector on each call, while create() returns one shared factory.
 */
package com.ixsafen.android.sdk.capture.detector.face;

import dagger.internal.Factory;

public final class FaceDetector_Factory implements Factory<FaceDetector> {

    private static final class InstanceHolder {
        private static final FaceDetector_Factory INSTANCE = new FaceDetector_Factory();
    }

    public static FaceDetector_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FaceDetector newInstance() {
        return new FaceDetector();
    }

    @Override
    public FaceDetector get() {
        return newInstance();
    }
}
