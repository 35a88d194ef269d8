package com.ixsafen.android.sdk.capture.internal.util;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Schedulers the SDK subscribes and observes on, handed in so that tests can run them on one
 * thread.
 */
public interface SchedulersProvider {

    Scheduler getIo();

    Scheduler getUi();

    /**
     * Used for delays; the default returns the same scheduler as getComputation.
     */
    Scheduler getTimer();

    Scheduler getComputation();
}
