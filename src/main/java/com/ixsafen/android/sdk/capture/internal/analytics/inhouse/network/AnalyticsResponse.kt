/*
 * Gson-mapped body of an analytics response, holding its message field.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.network

import com.google.gson.annotations.SerializedName

internal data class AnalyticsResponse(
    @SerializedName("message") val message: String
)
