/*
 * Checks which SDK string ThrowableToErrorMessageMapper gives for each kind of failure when the
 * server supplies no message of its own. An expired token gives the token-expired string. An HTTP
 * 422 whose body is not JSON, or is JSON without a message, gives the generic upload error. An
 * IOException gives the network error.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util

import com.google.gson.Gson
import com.ixsafen.android.sdk.capture.R
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import ig.TokenExpiredException

@RunWith(RobolectricTestRunner::class)
class ThrowableToErrorMessageMapperTest {

    private val resources = RuntimeEnvironment.getApplication().resources
    private val mapper = ThrowableToErrorMessageMapper(Gson(), resources)

    /**
     * Builds a Retrofit HttpException for a 422 reply with the given body sent as
     * application/json.
     */
    private fun refused(body: String) =
        HttpException(Response.error<Any>(422, ResponseBody.create(MediaType.get("application/json"), body)))

    @Test
    fun sdkMessageByKindOfFailureWhenTheServerGivesNone() {
        assertEquals(resources.getString(R.string.ixsafen_host_error_token_expired), mapper.map(TokenExpiredException("refused")))
        assertEquals(resources.getString(R.string.ixsafen_avc_upload_error_generic), mapper.map(refused("<html>")))
        // Even valid JSON falls back to the generic string when it carries nothing the mapper can
        // show.
        assertEquals(resources.getString(R.string.ixsafen_avc_upload_error_generic), mapper.map(refused("{}")))
        assertEquals(resources.getString(R.string.ixsafen_avc_upload_error_network), mapper.map(IOException("reset")))
    }
}
