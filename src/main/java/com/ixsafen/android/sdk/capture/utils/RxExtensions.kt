package com.ixsafen.android.sdk.capture.utils

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Disposes each disposable that is still active; nulls are skipped.
 */
fun rxDispose(vararg disposables: Disposable?) {
    disposables.forEach { it.rxDispose() }
}

fun Disposable?.rxDispose() {
    // Checking isDisposed avoids a second dispose, and a null disposable is a no-op.
    if (this != null && !isDisposed) dispose()
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
