package com.ixsafen.android.sdk.workflow.internal.utils

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

/**
 * Launcher of the workflow's activities, bound to the [resultRegistry] of its caller.
 */
class WorkflowIntentLauncher(
    private val context: Context,
    private val ixsafenConfig: IxsafenConfig,
    private val navigator: Navigator,
    private val resultRegistry: ActivityResultRegistry
) {

    fun interface Factory {
        fun create(resultRegistry: ActivityResultRegistry): WorkflowIntentLauncher
    }
}
