package com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface AVCGuidanceVideoApi {
    /**
     * Downloads the guidance video at the full URL; the body is streamed, not held in memory.
     */
    @Streaming
    @GET
    fun getAVCVideo(@Url url: String): Single<ResponseBody>
}
