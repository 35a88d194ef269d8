/*
 * Maps each scheduler role of the SDK to a shared RxJava or Android scheduler.
 */
package com.ixsafen.android.sdk.capture.internal.util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * RxJava's io and computation schedulers, timers on computation, results on the Android main
 * thread.
 */
public final class DefaultSchedulersProvider implements SchedulersProvider {

    @Override
    public Scheduler getIo() {
        return Schedulers.io();
    }

    @Override
    public Scheduler getUi() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getTimer() {
        // Timer and computation return the same scheduler, so delays and CPU-bound work share one
        // pool of threads.
        return Schedulers.computation();
    }

    @Override
    public Scheduler getComputation() {
        return Schedulers.computation();
    }
}
