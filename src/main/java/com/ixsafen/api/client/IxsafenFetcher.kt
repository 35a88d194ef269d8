/*
 * Sets up one Retrofit instance whose OkHttp client runs intercept on every request. intercept
 * first redirects asset-host URLs to the configured assets base, and otherwise inserts a method's
 * ApiVersion after the base path. It then adds the bearer token header and turns a 401 answer into
 * TokenExpiredException.
 */
package com.ixsafen.api.client

import com.google.gson.Gson
import com.ixsafen.api.client.token.Token
import jg.ApiVersion
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ig.TokenExpiredException

/**
 * Builds the Retrofit services of the API at the configured URL. Every request carries the SDK
 * token; a method marked with [ApiVersion] is called under that version's path; guidance assets
 * are fetched from [assetsUrl] when it is set, else from their own host; a refused token fails
 * the call with [TokenExpiredException].
 */
class IxsafenFetcher(apiUrl: String, private val token: Token, gson: Gson, assetsUrl: String?) {

    /**
     * withSlash adds the trailing slash Retrofit requires of a base URL, which the path joins in
     * intercept also rely on.
     */
    private val baseUrl: HttpUrl = withSlash(apiUrl)
    private val assetsBaseUrl: HttpUrl? = assetsUrl?.let(::withSlash)

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(::intercept).build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    private fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        // Retrofit tags each request with the Invocation of its service method, which carries the
        // annotation.
        val version = request.tag(Invocation::class.java)?.method()
            ?.getAnnotation(ApiVersion::class.java)?.version
        val targetUrl = when {
            // Checked first, so asset URLs are never versioned. With a base path of /assets/ and a
            // request path of /img/a.png, the result path is /assets/img/a.png, and the query
            // stays.
            assetsBaseUrl != null && url.host() == ASSETS_HOST ->
                url.newBuilder().scheme(assetsBaseUrl.scheme()).host(assetsBaseUrl.host()).port(assetsBaseUrl.port())
                    .encodedPath(assetsBaseUrl.encodedPath() + url.encodedPath().removePrefix("/"))
                    .build()
            // With a base path of /api/ and a version of v3, a request path of /api/documents
            // becomes /api/v3/documents; paths outside the base are left alone.
            version != null && url.encodedPath().startsWith(baseUrl.encodedPath()) ->
                url.newBuilder()
                    .encodedPath(
                        baseUrl.encodedPath() + version + "/" +
                            url.encodedPath().removePrefix(baseUrl.encodedPath())
                    )
                    .build()
            else -> url
        }
        val response = chain.proceed(
            request.newBuilder()
                .url(targetUrl)
                .header(AUTHORIZATION_HEADER, "$TOKEN_SCHEME ${token.tokenValue}")
                .build()
        )
        if (response.code() == HTTP_UNAUTHORIZED) {
            // The body is closed before throwing so that the response's resources are released.
            response.close()
            throw TokenExpiredException("SDK token refused by ${targetUrl.host()}")
        }
        return response
    }

    private fun withSlash(url: String): HttpUrl = HttpUrl.get(if (url.endsWith("/")) url else "$url/")

    private companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
        const val TOKEN_SCHEME = "Bearer"
        const val HTTP_UNAUTHORIZED = 401
        const val ASSETS_HOST = "assets.example"
    }
}
