package com.ixsafen.api.client.data

import com.google.gson.annotations.SerializedName

/**
 * Answer to a document creation: the new document's id and the media it was made from.
 */
data class DocumentCreateResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("media_ids") val mediaIds: List<String>?
)
