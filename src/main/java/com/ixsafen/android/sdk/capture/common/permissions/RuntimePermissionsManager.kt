/*
 * Checks permissions against the given context, and filters a requested list down to the
 * permissions not yet granted.
 */
package com.ixsafen.android.sdk.capture.common.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Tells which runtime permissions (camera, audio) the app still lacks.
 */
class RuntimePermissionsManager(private val context: Context) {

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * This keeps the input order. An empty list, or a list where every permission is granted,
     * gives an empty list.
     */
    fun getMissingPermissions(permissions: List<String>): List<String> =
        permissions.filterNot { hasPermission(it) }
}
