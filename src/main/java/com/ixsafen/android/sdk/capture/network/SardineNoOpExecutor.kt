/*
 * Implements SardineExecutorInterface without doing any work: initializeSardine ignores its token
 * and context, and upload calls the success callback at once and never the error callback.
 */
package com.ixsafen.android.sdk.capture.network

import android.content.Context

import com.ixsafen.api.client.token.Token

internal object SardineNoOpExecutor : SardineExecutorInterface {

    override fun initializeSardine(token: Token, appContext: Context) {
    }

    override fun upload(
        successCallback: () -> Unit,
        errorCallback: (Exception) -> Unit
    ) {
        successCallback.invoke()
    }
}
