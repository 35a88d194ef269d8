package com.ixsafen.api.client.data

import com.google.gson.annotations.SerializedName

/**
 * Answer to a document media upload: the id the media is stored under.
 */
data class DocumentMediaUploadResponse(
    @SerializedName("media_id") val mediaId: String?
)
