/*
 * Hands Dagger a Gson built by the module's companion method and throws if that method returns
 * null. The factory holds no state, so the single instance in InstanceHolder serves every caller
 * of create.
 */
package com.ixsafen.android.sdk.capture.component.document.internal.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DocumentCaptureModule_Companion_ProvidesGsonFactory implements Factory<Gson> {

    /**
     * The JVM initialises this holder class on the first create() call, which builds the singleton
     * lazily without explicit locking.
     */
    private static final class InstanceHolder {
        private static final DocumentCaptureModule_Companion_ProvidesGsonFactory INSTANCE = new DocumentCaptureModule_Companion_ProvidesGsonFactory();
    }

    public static DocumentCaptureModule_Companion_ProvidesGsonFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Gson providesGson() {
        return Preconditions.checkNotNullFromProvides(DocumentCaptureModule.Companion.providesGson());
    }

    @Override
    public Gson get() {
        return providesGson();
    }
}
