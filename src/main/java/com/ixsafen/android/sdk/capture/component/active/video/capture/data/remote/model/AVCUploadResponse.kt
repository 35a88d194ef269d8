package com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a face video upload: the id of the stored media.
 */
data class AVCUploadResponse(
    @field:SerializedName("media_id")
    val mediaId: String
)
