package com.ixsafen.api.client

import com.google.gson.Gson
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.document.DocumentMediaType
import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.api.client.data.DocSide
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubs.api.SdkApiServer
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Url
import ig.c_2 as TokenExpiredException

class IxsafenFetcherTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: SdkApiServer

    @Before
    fun setUp() {
        server = SdkApiServer(folder.newFolder("stored"), folder.newFolder("assets"), TOKEN)
        server.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun fetcher(token: String = TOKEN) = IxsafenFetcher(server.url, Token(token), Gson())

    @Test
    fun uploadsMediaUnderTheApiVersionThenCreatesTheDocument() {
        val service = IxsafenApiService(fetcher())
        val upload = service.uploadDocumentMedia(
            "front.jpg", "image/*", DocumentMediaType.DOCUMENT_PHOTO, DocSide.FRONT,
            DocumentType.PASSPORT, byteArrayOf(1, 2, 3), null
        ).blockingGet()

        assertArrayEquals(byteArrayOf(1, 2, 3), server.getMedia(upload.mediaId).readBytes())
        val document = service.createDocument(listOf(upload.mediaId!!)).blockingGet()
        assertEquals(listOf(upload.mediaId), document.mediaIds)
        assertEquals(listOf(listOf(upload.mediaId)), server.documents)
    }

    @Test
    fun refusedTokenFailsAsTokenExpiredOtherRefusalsAsHttpErrors() {
        IxsafenApiService(fetcher("stale")).createDocument(listOf("x")).test().await()
            .assertError(TokenExpiredException::class.java)
        IxsafenApiService(fetcher()).createDocument(listOf("unknown")).test().await()
            .assertError { it is HttpException && it.code() == 422 }
    }

    @Test
    fun guidanceAssetsAreFetchedFromTheConfiguredApi() {
        folder.root.resolve("assets/turn.mp4").writeBytes(byteArrayOf(7, 8))

        val body = fetcher().create(Assets::class.java)
            .get("https://assets.example/mobile-sdk-assets/android/v2/turn.mp4").blockingGet()

        assertArrayEquals(byteArrayOf(7, 8), body.bytes())
    }

    private interface Assets {
        @GET
        fun get(@Url url: String): Single<ResponseBody>
    }

    private companion object {
        const val TOKEN = "sdk-token"
    }
}
