/*
 * Holds a toolbar title resource id and an optional subtitle, null by default.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

internal data class ToolbarConfig(
    val titleResId: Int,
    val subtitle: String? = null
)
