/*
 * Starts a local SdkApiServer with a stored-files folder, an assets folder and a token, then
 * builds IxsafenFetcher clients against it for an absolute asset URL. With the assets setting
 * pointing at the server, the request is answered from the assets folder by file name; with no
 * setting the request goes to the asset URL's own host and fails with an IOException. The server
 * is stopped after each test.
 */
package com.ixsafen.api.client

import com.google.gson.Gson
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubs.api.SdkApiServer
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import retrofit2.http.GET
import retrofit2.http.Url
import java.io.IOException

class IxsafenFetcherTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: SdkApiServer

    @Before
    fun setUp() {
        // Both folders live under the per-test temporary root, so files written there are removed
        // after the test.
        server = SdkApiServer(folder.newFolder("stored"), folder.newFolder("assets"), TOKEN)
        server.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Builds a fetcher with the shared token and the given assets setting and issues the request
     * for the absolute asset URL, returning the single without subscribing.
     */
    private fun asset(assetsUrl: String?) = IxsafenFetcher(server.url, Token(TOKEN), Gson(), assetsUrl)
        .create(Assets::class.java).get("https://assets.example/mobile-sdk-assets/android/v2/turn.mp4")

    @Test
    fun guidanceAssetsComeFromTheAssetsSettingElseFromTheirOwnHost() {
        // The server answers the asset request with this file, so its two bytes are what the first
        // call must return.
        folder.root.resolve("assets/turn.mp4").writeBytes(byteArrayOf(7, 8))

        assertArrayEquals(byteArrayOf(7, 8), asset(server.url).blockingGet().bytes())
        // Without the assets setting the request leaves the local server, and the test expects it
        // to end in an IOException.
        asset(null).test().await().assertError(IOException::class.java)
    }

    private interface Assets {
        @GET
        fun get(@Url url: String): Single<ResponseBody>
    }

    private companion object {
        /**
         * The same token is given to the server and to every client.
         */
        const val TOKEN = "sdk-token"
    }
}
