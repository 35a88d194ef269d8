/*
 * Runs glare and edge detection on each frame from the native detector and hands every result to
 * onFrameResults. Detection runs on the computation scheduler and results arrive on the UI
 * scheduler. onFrameResults holds back valid frames until they have stayed valid long enough. A
 * separate timer fires the max-delay callback. Both subscriptions live in one CompositeDisposable
 * that each start replaces, so start may be called again, and stop or onPause ends both.
 * validSinceMs is the only state the frames share: the first valid frame sets it, and an invalid
 * frame or a new start clears it.
 */
package com.ixsafen.android.sdk.capture.ui.camera.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.internal.validation.DocumentProcessingResults
import com.ixsafen.android.sdk.capture.internal.validation.GlareResults
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.rxDispose
import com.ixsafen.api.client.data.DocSide
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Runs the document checks on the frames the capture screen hands to the native detector and
 * reports the result of each frame. Stops by itself when its screen pauses.
 */
class DocumentAutoCaptureHelper(
    private val nativeDetector: NativeDetector,
    private val schedulersProvider: SchedulersProvider
) : DefaultLifecycleObserver {

    /**
     * Holds the timer and the frame subscription together, so one dispose ends both.
     */
    private var disposables = CompositeDisposable()
    /**
     * Null while there is no run of valid frames; otherwise the computation-scheduler time, in ms,
     * of the first valid frame of the current run.
     */
    private var validSinceMs: Long? = null

    /**
     * A valid frame is reported only once the document has stayed valid for [delay] ms;
     * onDetectionTimeChanged hears how long it has been valid so far. [onMaxDelayReached] runs
     * once, [maxDelay] ms after the start.
     */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun start(
        delay: Long,
        maxDelay: Long,
        onDetectionTimeChanged: (Long) -> Unit,
        onMaxDelayReached: () -> Unit,
        documentType: DocumentType,
        countryCode: CountryCode?,
        documentSide: DocSide?,
        onResult: (DocumentProcessingResults) -> Unit
    ) {
        stop()
        // A new container is built so the new subscriptions are not added to the one that stop
        // just handled.
        disposables = CompositeDisposable()
        validSinceMs = null

        disposables.add(
            Observable.timer(maxDelay, TimeUnit.MILLISECONDS, schedulersProvider.timer)
                .observeOn(schedulersProvider.ui)
                .subscribe { onMaxDelayReached() }
        )
        // LATEST backpressure plus an observeOn buffer of one means a newer frame replaces any
        // frame still waiting while detection is busy. Detection then always works on the most
        // recent frame and skips the ones in between instead of queueing them.
        disposables.add(
            nativeDetector.frameData
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(schedulersProvider.computation, false, 1)
                .map { frame ->
                    val hasGlare = nativeDetector.detectGlare(frame)
                    DocumentProcessingResults(
                        edgeDetectionResults = nativeDetector.detectEdges(frame),
                        glareResults = GlareResults(wasExecuted = true, hasGlare = hasGlare)
                    )
                }
                .observeOn(schedulersProvider.ui)
                .subscribe { results -> onFrameResults(results, delay, onDetectionTimeChanged, onResult) }
        )
    }

    private fun onFrameResults(
        results: DocumentProcessingResults,
        delay: Long,
        onDetectionTimeChanged: (Long) -> Unit,
        onResult: (DocumentProcessingResults) -> Unit
    ) {
        // Any invalid frame restarts the validity run and is reported at once, so onResult sees
        // every invalid frame.
        if (!results.isValidDocumentImage()) {
            validSinceMs = null
            onResult(results)
            return
        }
        val now = schedulersProvider.computation.now(TimeUnit.MILLISECONDS)
        // Example: with delay 500, the first valid frame at t=1000 sets validSinceMs to 1000 and
        // gives validFor 0. A valid frame at t=1600 gives 600, which is reported. With delay 0 the
        // first valid frame is reported at once.
        val validFor = now - (validSinceMs ?: now.also { validSinceMs = it })
        onDetectionTimeChanged(validFor)
        // Valid frames still inside the window reach only onDetectionTimeChanged, never onResult.
        if (validFor >= delay) onResult(results)
    }

    fun stop() {
        disposables.rxDispose()
    }

    override fun onPause(owner: LifecycleOwner) {
        stop()
    }
}
