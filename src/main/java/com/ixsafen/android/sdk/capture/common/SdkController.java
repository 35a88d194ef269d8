package com.ixsafen.android.sdk.capture.common;

import android.content.Context;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.capture.common.di.SdkComponent;

/**
 * Holds the SDK component for the screens the Android host creates; the SDK's start path calls
 * {@link #init} with the application context and the integrator's configuration.
 */
public final class SdkController {

    private static final SdkController INSTANCE = new SdkController();

    private SdkComponent sdkComponent;

    private SdkController() {
    }

    public static SdkController getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again shuts down the previous component's Segment client before replacing it.
     * Only the application context is kept, so no activity is held.
     */
    public synchronized void init(Context context, IxsafenConfig config) {
        if (sdkComponent != null) {
            sdkComponent.shutdown();
        }
        sdkComponent = new SdkComponent(context.getApplicationContext(), config);
    }

    /**
     * Throws until init has run. Being synchronized, it never returns a component that init is
     * replacing.
     */
    public synchronized SdkComponent getSdkComponent() {
        if (sdkComponent == null) {
            throw new IllegalStateException("SdkController.init was not called before the SDK screens");
        }
        return sdkComponent;
    }
}
