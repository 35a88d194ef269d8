package com.ixsafen.android.sdk.capture.config

import com.ixsafen.android.sdk.capture.EnterpriseFeatures

/**
 * Enterprise settings of the integrator, if any.
 */
data class EnterpriseConfig(
    val enterpriseFeatures: EnterpriseFeatures? = null
)
