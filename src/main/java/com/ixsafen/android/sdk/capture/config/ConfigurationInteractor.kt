package com.ixsafen.android.sdk.capture.config

import com.ixsafen.android.sdk.capture.IxsafenConfig

/**
 * Read access to the configuration the SDK was started with.
 */
class ConfigurationInteractor(private val ixsafenConfig: IxsafenConfig) {
    /**
     * Read through on every access, never cached.
     */
    val enterpriseConfig: EnterpriseConfig
        get() = ixsafenConfig.enterpriseConfig
}
