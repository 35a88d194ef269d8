/*
 * Gson model for an error body that holds a single "message" string.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util

import com.google.gson.annotations.SerializedName

data class NetworkError(
    @field:SerializedName("message")
    val message: String
)
