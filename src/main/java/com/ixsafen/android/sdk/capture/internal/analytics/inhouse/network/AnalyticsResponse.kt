package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.network

import ld.c_2

/**
 * Response body with a single non-null message string.
 */
internal data class AnalyticsResponse(
    @c_2("message") val message: String
)
