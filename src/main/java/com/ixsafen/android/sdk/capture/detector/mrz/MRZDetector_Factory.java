package com.ixsafen.android.sdk.capture.detector.mrz;

import tf.k5_2;

public final class MRZDetector_Factory implements k5_2<MRZDetector> {

    /**
     * Lazy holder keeps one shared factory, built the first time create() is called.
     */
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
