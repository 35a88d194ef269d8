package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host

import androidx.lifecycle.ViewModel
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

/**
 * Outlives the host's views, so its navigator is the one the child screens reach through the host.
 */
internal class AVCHostViewModel : ViewModel() {

    val navigator = Navigator()

    override fun onCleared() {
        // Drops the navigator's hold on a fragment manager when the host is gone for good.
        navigator.detach()
    }
}
