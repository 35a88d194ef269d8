package com.ixsafen.android.sdk.workflow.internal.ui

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import javax.inject.Inject

/**
 * Holds the [navigator] of the workflow's screens for as long as the workflow component lives.
 */
class WorkflowViewModel @Inject constructor(val navigator: Navigator) {

    /**
     * Releases the host the navigator still holds.
     */
    fun close() {
        navigator.detach()
    }
}
