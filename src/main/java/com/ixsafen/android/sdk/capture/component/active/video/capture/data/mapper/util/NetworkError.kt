package com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util

import ld.c_2 as SerializedName

data class NetworkError(
    @field:SerializedName("message")
    val message: String
)
