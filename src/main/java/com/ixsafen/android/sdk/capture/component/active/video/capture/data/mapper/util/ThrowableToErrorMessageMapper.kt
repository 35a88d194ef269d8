package com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixsafen.android.sdk.capture.R
import retrofit2.HttpException
import java.io.IOException
import ig.TokenExpiredException

/**
 * The message to show for a failed call: the server's own message when its error body carries
 * one, else a message of this SDK for a refused token, a lost connection or any other failure.
 */
internal class ThrowableToErrorMessageMapper(
    private val gson: Gson,
    private val resources: Resources
) : Mapper<Throwable, String> {

    /**
     * HttpException is tested first so a server message can win. A token error is tested before
     * IOException, so it keeps its own message even if it is an IOException.
     */
    override fun map(from: Throwable): String = when (from) {
        is HttpException -> serverMessage(from) ?: resources.getString(R.string.ixsafen_avc_upload_error_generic)
        is TokenExpiredException -> resources.getString(R.string.ixsafen_host_error_token_expired)
        is IOException -> resources.getString(R.string.ixsafen_avc_upload_error_network)
        else -> resources.getString(R.string.ixsafen_avc_upload_error_generic)
    }

    /**
     * No response, no error body, a blank message, or unreadable or malformed JSON all give null.
     * The caller then falls back to the generic message. use closes the stream in every case.
     */
    private fun serverMessage(exception: HttpException): String? = try {
        exception.response()?.errorBody()?.charStream()?.use { gson.fromJson(it, NetworkError::class.java) }
            ?.message?.takeIf { it.isNotBlank() }
    } catch (e: JsonParseException) {
        null
    } catch (e: IOException) {
        null
    }
}
