package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * One pending timeout at a time: a new start replaces the pending one. The action runs on the UI
 * scheduler.
 */
internal class AvcTimer(private val schedulersProvider: SchedulersProvider) {

    private var disposable: Disposable? = null

    fun start(timeoutMilliseconds: Long, onTimeout: () -> Unit) {
        // Disposes the pending timeout first. Without this, two timeouts could fire and the
        // earlier one could no longer be stopped.
        stop()
        disposable = Completable.timer(timeoutMilliseconds, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            .observeOn(schedulersProvider.ui)
            .subscribe(onTimeout)
    }

    fun stop() {
        // Nulling makes a repeated stop, or a stop with nothing pending, do nothing.
        disposable?.dispose()
        disposable = null
    }
}
