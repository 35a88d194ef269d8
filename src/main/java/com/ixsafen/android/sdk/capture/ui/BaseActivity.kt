package com.ixsafen.android.sdk.capture.ui

import androidx.appcompat.app.AppCompatActivity
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor

/**
 * Base of the SDK's activities: they are injected through the SDK component and read the
 * configuration the SDK was started with.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * lateinit: reading it before injection throws UninitializedPropertyAccessException.
     */
    lateinit var configurationInteractor: ConfigurationInteractor
}
