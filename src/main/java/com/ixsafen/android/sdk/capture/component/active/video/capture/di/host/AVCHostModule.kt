/*
 * Makes the two remote API interfaces through the SDK's IxsafenFetcher, with one create call per
 * interface type. The host component wraps both results in a caching provider, so each API is made
 * once per host.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.di.host

import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.AVCGuidanceVideoApi
import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.ActiveVideoCaptureApi
import com.ixsafen.api.client.IxsafenFetcher
import dagger.Module
import dagger.Provides

@Module
internal abstract class AVCHostModule {

    companion object {
        @Provides
        fun provideActiveVideoCaptureApi(ixsafenFetcher: IxsafenFetcher): ActiveVideoCaptureApi =
            ixsafenFetcher.create(ActiveVideoCaptureApi::class.java)

        @Provides
        fun provideAVCGuidanceVideoApi(ixsafenFetcher: IxsafenFetcher): AVCGuidanceVideoApi =
            ixsafenFetcher.create(AVCGuidanceVideoApi::class.java)
    }
}
