/*
 * Dagger factory for RectangleDetector, which needs a RectangleTransformer and a
 * SchedulersProvider. It keeps the two providers and resolves them only inside get(), then passes
 * the values to newInstance().
 */
package com.ixsafen.android.sdk.capture.detector.rectangle;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class RectangleDetector_Factory implements Factory<RectangleDetector> {
    /**
     * Providers rather than values are held, so dependencies are looked up per build, not when the
     * factory is created.
     */
    private final Provider<RectangleTransformer> transformerProvider;
    private final Provider<SchedulersProvider> schedulersProvider;

    public RectangleDetector_Factory(Provider<RectangleTransformer> transformerProvider,
            Provider<SchedulersProvider> schedulersProvider) {
        this.transformerProvider = transformerProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static RectangleDetector_Factory create(Provider<RectangleTransformer> transformerProvider,
            Provider<SchedulersProvider> schedulersProvider) {
        // Unlike the no-dependency detector factories above, this returns a new factory object on
        // every call.
        return new RectangleDetector_Factory(transformerProvider, schedulersProvider);
    }

    public static RectangleDetector newInstance(RectangleTransformer transformer, SchedulersProvider schedulersProvider) {
        return new RectangleDetector(transformer, schedulersProvider);
    }

    @Override
    public RectangleDetector get() {
        return newInstance(transformerProvider.get(), schedulersProvider.get());
    }
}
