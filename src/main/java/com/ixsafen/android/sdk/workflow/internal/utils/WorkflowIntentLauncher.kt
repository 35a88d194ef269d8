package com.ixsafen.android.sdk.workflow.internal.utils

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

/**
 * Launcher of the workflow's activities, bound to the [resultRegistry] of its caller.
 */
class WorkflowIntentLauncher(
    context: Context,
    ixsafenConfig: IxsafenConfig,
    navigator: Navigator,
    resultRegistry: ActivityResultRegistry
) {

    /**
     * A fun interface, so a lambda taking the registry can serve as the factory.
     */
    fun interface Factory {
        fun create(resultRegistry: ActivityResultRegistry): WorkflowIntentLauncher
    }
}
