/*
 * Keeps the dialog last shown, so that a new show or a dismiss closes it first and at most one is
 * open.
 */
package com.ixsafen.android.sdk.capture.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ixsafen.android.sdk.capture.R

/**
 * One message or error dialog at a time for a screen; its listener hears when the user closes it.
 */
class ErrorDialogFeature {

    private var dialog: AlertDialog? = null

    interface Listener {
        fun onErrorDialogClose()
    }

    fun show(context: Context, @StringRes titleRes: Int, message: String, listener: Listener?) {
        // Closes any earlier dialog before building the new one, so two never stack.
        dismiss()
        // The dialog is not cancelable, so the user can close it only with OK, where the listener
        // is called. dismiss() closes it without calling the listener.
        dialog = AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ixsafen_host_dialog_ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
                listener?.onErrorDialogClose()
            }
            .create()
            .also { it.show() }
    }

    /**
     * Resolves the message resource and passes it on to the other show.
     */
    fun show(context: Context, @StringRes titleRes: Int, @StringRes messageRes: Int, listener: Listener?) =
        show(context, titleRes, context.getString(messageRes), listener)

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
