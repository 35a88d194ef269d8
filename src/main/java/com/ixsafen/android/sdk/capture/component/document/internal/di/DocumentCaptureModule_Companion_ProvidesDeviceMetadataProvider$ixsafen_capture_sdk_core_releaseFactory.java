package com.ixsafen.android.sdk.capture.component.document.internal.di;

import android.content.Context;

import com.ixsafen.android.sdk.capture.utils.DeviceMetadataProvider;
import com.ixsafen.android.sdk.capture.utils.UuidProvider;
import com.ixsafen.javax.inject.Provider;

import tf.d0_2;
import tf.k5_2;

/**
 * Factory that resolves the context and the UUID provider on every get() and passes both to the
 * module's companion method, so each call builds a new result.
 */
public final class DocumentCaptureModule_Companion_ProvidesDeviceMetadataProvider$ixsafen_capture_sdk_core_releaseFactory implements k5_2<DeviceMetadataProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<UuidProvider> uuidProvider;

    public DocumentCaptureModule_Companion_ProvidesDeviceMetadataProvider$ixsafen_capture_sdk_core_releaseFactory(Provider<Context> provider, Provider<UuidProvider> provider2) {
        this.contextProvider = provider;
        this.uuidProvider = provider2;
    }

    public static DocumentCaptureModule_Companion_ProvidesDeviceMetadataProvider$ixsafen_capture_sdk_core_releaseFactory create(Provider<Context> provider, Provider<UuidProvider> provider2) {
        return new DocumentCaptureModule_Companion_ProvidesDeviceMetadataProvider$ixsafen_capture_sdk_core_releaseFactory(provider, provider2);
    }

    /**
     * The module's result is passed through d0_2.d before it is returned, so callers receive
     * whatever that call gives back rather than the raw module value.
     */
    public static DeviceMetadataProvider providesDeviceMetadataProvider$ixsafen_capture_sdk_core_release(Context context, UuidProvider uuidProvider) {
        return d0_2.d(DocumentCaptureModule.Companion.providesDeviceMetadataProvider$ixsafen_capture_sdk_core_release(context, uuidProvider));
    }

    @Override
    public DeviceMetadataProvider get() {
        return providesDeviceMetadataProvider$ixsafen_capture_sdk_core_release(this.contextProvider.get(), this.uuidProvider.get());
    }
}
