/*
 * Returns the guidance video for a screen location as a File, taken from a file cache or
 * downloaded when the cache is empty. get() first points the FileCache at a name derived from the
 * location. It then either returns the cached file or passes the built URL to the API and stores
 * the result through cache.put.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.repository

import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.AVCGuidanceVideoApi
import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.repository.AVCGuidanceVideoRepository
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.AVCGuidanceVideoLocation
import com.ixsafen.android.sdk.capture.internal.util.FileCache

import io.reactivex.rxjava3.core.Single

import java.io.File

internal class AVCGuidanceVideoRepositoryImpl(
    private val cache: FileCache,
    private val api: AVCGuidanceVideoApi
) : AVCGuidanceVideoRepository {

    override fun get(videoLocation: AVCGuidanceVideoLocation): Single<File> {
        // Must run before cache.get() and put(), because both use the path set here.
        cache.setFilePath(getVideoName(videoLocation))
        return cache.get().flatMap { cacheContents ->
            when (cacheContents) {
                is FileCache.CacheContents.CachedFile -> Single.just(cacheContents.file)
                is FileCache.CacheContents.EmptyCache -> {
                    getVideoUrl(videoLocation).flatMap { api.getAVCVideo(it) }.flatMap { cache.put(it) }
                }
            }
        }
    }

    private fun getVideoName(videoLocation: AVCGuidanceVideoLocation): String {
        val videoLocationString = when (videoLocation) {
            AVCGuidanceVideoLocation.INTRO -> "intro.mp4"
            AVCGuidanceVideoLocation.IN_FLOW -> "in_flow.mp4"
        }
        // For example, IN_FLOW gives "avc_guidance_in_flow.mp4", which is both the cache file name
        // and the last URL segment.
        return "avc_guidance_${videoLocationString}"
    }

    private fun getVideoUrl(videoLocation: AVCGuidanceVideoLocation): Single<String> {
        return Single.just("https://assets.example/mobile-sdk-assets/android/v2/${getVideoName(videoLocation)}")
    }
}
