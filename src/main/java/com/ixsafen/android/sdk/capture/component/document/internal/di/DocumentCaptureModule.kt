/*
 * Dagger module whose companion functions supply a new Gson for each request and a
 * DeviceMetadataProvider built from the Context and UuidProvider in the graph.
 */
package com.ixsafen.android.sdk.capture.component.document.internal.di

import android.content.Context
import com.google.gson.Gson
import com.ixsafen.android.sdk.capture.utils.DeviceMetadataProvider
import com.ixsafen.android.sdk.capture.utils.UuidProvider
import dagger.Module
import dagger.Provides

/**
 * Provides the Gson instance and the device metadata of the document capture.
 */
@Module
abstract class DocumentCaptureModule {

    companion object {
        @Provides
        fun providesGson(): Gson = Gson()

        @Provides
        internal fun providesDeviceMetadataProvider(
            context: Context,
            uuidProvider: UuidProvider
        ): DeviceMetadataProvider = DeviceMetadataProvider(context, uuidProvider)
    }
}
