package com.ixsafen.android.sdk.capture

import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import com.ixsafen.api.client.token.Token

/**
 * What the integrator starts the SDK with: its token, the URL of the API, enterprise settings.
 */
data class IxsafenConfig(
    val token: Token,
    val apiUrl: String,
    val enterpriseConfig: EnterpriseConfig = EnterpriseConfig()
)
