/*
 * Dagger factory for BarcodeDetector, which takes no dependencies; get() delegates to
 * newInstance(), so every call builds a new detector.
 */
package com.ixsafen.android.sdk.capture.detector.barcode;

import dagger.internal.Factory;

public final class BarcodeDetector_Factory implements Factory<BarcodeDetector> {

    /**
     * Holder class defers creating the shared factory until create() first runs.
     */
    private static final class InstanceHolder {
        private static final BarcodeDetector_Factory INSTANCE = new BarcodeDetector_Factory();
    }

    public static BarcodeDetector_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BarcodeDetector newInstance() {
        return new BarcodeDetector();
    }

    @Override
    public BarcodeDetector get() {
        return newInstance();
    }
}
