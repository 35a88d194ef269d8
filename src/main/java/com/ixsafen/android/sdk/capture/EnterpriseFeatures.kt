package com.ixsafen.android.sdk.capture

/**
 * Features an enterprise licence can change; null leaves the default.
 */
data class EnterpriseFeatures(
    val disableMobileSdkAnalytics: Boolean? = null
)
