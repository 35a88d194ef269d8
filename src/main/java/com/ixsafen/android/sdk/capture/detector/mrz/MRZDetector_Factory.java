/*
 * Dagger factory for MRZDetector with no dependencies; create() always returns the same factory,
 * while get() returns a new detector every time.
 */
package com.ixsafen.android.sdk.capture.detector.mrz;

import dagger.internal.Factory;

public final class MRZDetector_Factory implements Factory<MRZDetector> {

    private static final class InstanceHolder {
        private static final MRZDetector_Factory INSTANCE = new MRZDetector_Factory();
    }

    public static MRZDetector_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MRZDetector newInstance() {
        return new MRZDetector();
    }

    @Override
    public MRZDetector get() {
        return newInstance();
    }
}
