/*
 * Supplies a DeviceMetadataProvider to Dagger by taking a Context and a UuidProvider from the
 * stored providers and passing both to the module's companion method. The constructor and create
 * only store the two providers, and neither provider is called until get() runs. The factory keeps
 * no result, so each get() calls the module method again.
 */
package com.ixsafen.android.sdk.capture.component.document.internal.di;

import android.content.Context;

import com.ixsafen.android.sdk.capture.utils.DeviceMetadataProvider;
import com.ixsafen.android.sdk.capture.utils.UuidProvider;
import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DocumentCaptureModule_Companion_ProvidesDeviceMetadataProvider$ixsafen_capture_sdk_core_releaseFactory implements Factory<DeviceMetadataProvider> {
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
     * The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned, so callers receive
     * whatever that call gives back rather than the raw module value.
     */
    public static DeviceMetadataProvider providesDeviceMetadataProvider$ixsafen_capture_sdk_core_release(Context context, UuidProvider uuidProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null shows up at injection time and not later where the provider is used.
        return Preconditions.checkNotNullFromProvides(DocumentCaptureModule.Companion.providesDeviceMetadataProvider$ixsafen_capture_sdk_core_release(context, uuidProvider));
    }

    @Override
    public DeviceMetadataProvider get() {
        // Both providers are resolved again on every call; whether they hand back shared objects
        // depends on how they were bound.
        return providesDeviceMetadataProvider$ixsafen_capture_sdk_core_release(this.contextProvider.get(), this.uuidProvider.get());
    }
}
