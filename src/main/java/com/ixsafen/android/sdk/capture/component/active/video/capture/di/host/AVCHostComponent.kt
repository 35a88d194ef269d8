/*
 * Builds the host-level objects of active video capture on demand from the SDK component. The
 * plain providers ask sdkComponent again on every get, while the two remote APIs are wrapped in
 * DoubleCheck, so each is made from the fetcher once, on first use, and then shared. The guidance
 * chain runs from the view model to the repository to the file cache and the guidance API, and
 * only the API is reused across that chain. Fragment components receive this instance through the
 * factory and take their dependencies from it.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.di.host

import android.content.Context
import com.google.gson.Gson
import com.ixsafen.android.sdk.capture.common.di.SdkComponent
import com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util.ThrowableToErrorMessageMapper
import com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util.ThrowableToErrorMessageMapper_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.AVCGuidanceVideoApi
import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.ActiveVideoCaptureApi
import com.ixsafen.android.sdk.capture.component.active.video.capture.data.repository.AVCGuidanceVideoRepositoryImpl_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.AVCHostScope
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.activeVideoCaptureFragment.ActiveVideoCaptureFragmentComponent
import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.repository.AVCGuidanceVideoRepository
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util.DeviceUtils
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util.DeviceUtils_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.AVCGuidanceVideoViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.AVCGuidanceVideoViewModelImpl_Factory
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.util.FileCache
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.api.client.IxsafenFetcher
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * What the active video capture screens share while their host fragment lives, built over the
 * SDK component. The capture API is one instance for the host; each guidance video view model
 * gets its own repository and cache.
 */
@AVCHostScope
internal class AVCHostComponent(sdkComponent: SdkComponent) {

    /**
     * These providers are visible outside the class, unlike the fetcher and Gson ones, and each
     * get calls sdkComponent again.
     */
    val contextProvider: Provider<Context> = Provider { sdkComponent.context() }
    val schedulersProvider: Provider<SchedulersProvider> = Provider { sdkComponent.schedulersProvider() }
    val analyticsProvider: Provider<IxsafenAnalytics> = Provider { sdkComponent.ixsafenAnalytics() }
    private val fetcherProvider: Provider<IxsafenFetcher> = Provider { sdkComponent.ixsafenFetcher() }
    private val gsonProvider: Provider<Gson> = Provider { sdkComponent.gson() }

    /**
     * DoubleCheck keeps the first instance, so every activeVideoCaptureApi() call on this
     * component returns the same object, and the fetcher is asked only on that first get.
     */
    private val activeVideoCaptureApiProvider: Provider<ActiveVideoCaptureApi> =
        DoubleCheck.provider(Provider { AVCHostModule_Companion_ProvideActiveVideoCaptureApiFactory.create(fetcherProvider).get() })

    /**
     * This provider is cached the same way, so every guidance video repository built below shares
     * this one API object.
     */
    private val guidanceVideoApiProvider: Provider<AVCGuidanceVideoApi> =
        DoubleCheck.provider(Provider { AVCHostModule.provideAVCGuidanceVideoApi(fetcherProvider.get()) })

    private val guidanceVideoRepositoryProvider: Provider<AVCGuidanceVideoRepository> = Provider {
        // Each get builds a new repository, and the FileCache is passed as a lambda, so it is
        // built over the current context only when the repository factory asks for it.
        AVCGuidanceVideoRepositoryImpl_Factory.create({ FileCache(contextProvider.get()) }, guidanceVideoApiProvider).get()
    }

    /**
     * Each get builds a new view model over a freshly built repository, with schedulers taken from
     * the SDK component.
     */
    val guidanceVideoViewModelProvider: Provider<AVCGuidanceVideoViewModel> = Provider {
        AVCGuidanceVideoViewModelImpl_Factory.create(guidanceVideoRepositoryProvider, schedulersProvider).get()
    }

    fun activeVideoCaptureApi(): ActiveVideoCaptureApi = activeVideoCaptureApiProvider.get()

    /**
     * Each call makes a new mapper, and resources are read from the context only when the mapper's
     * provider lambda is invoked.
     */
    fun throwableToErrorMessageMapper(): ThrowableToErrorMessageMapper =
        ThrowableToErrorMessageMapper_Factory.create(gsonProvider) { contextProvider.get().resources }.get()

    /**
     * Each call makes a new DeviceUtils, which takes no dependencies.
     */
    fun deviceUtils(): DeviceUtils = DeviceUtils_Factory.create().get()

    fun gson(): Gson = gsonProvider.get()

    /**
     * Fragment components made by this factory hold this host, so they share its cached capture
     * API and its providers.
     */
    fun activeVideoCaptureFragmentComponentFactory() = ActiveVideoCaptureFragmentComponent.Factory(this)
}
