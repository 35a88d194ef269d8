/*
 * Decides when a document capture screen shows its manual capture button and, in edge-detection
 * mode, runs the auto-capture helper, which captures a frame once a valid document image is found.
 * setup must run before the lifecycle resume event reaches this observer, because onResume reads
 * the lateinit view, mode and data bundle. On each resume one path runs: edge-detected auto
 * capture, a manual fallback timer, or a plainly delayed button. Timers tick on the provider's
 * timer scheduler and reach the view on its ui scheduler. onPause cancels both timers.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.AutoCaptureMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.camera.util.DocumentAutoCaptureHelper
import com.ixsafen.android.sdk.capture.utils.rxDispose

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

@Suppress("TooManyFunctions")
internal class CaptureFragmentPresenter(
    val nativeDetector: NativeDetector,
    val autocaptureHelper: DocumentAutoCaptureHelper,
    private val schedulersProvider: SchedulersProvider
) : ImageProcessingCapturePresenter(), LifecycleObserver {

    /**
     * Kept so onPause and a later restart can cancel a pending timer.
     */
    private var actionButtonDisplayDisposable: Disposable? = null
    private var manualFallbackDisposable: Disposable? = null

    private lateinit var autoCaptureMode: AutoCaptureMode
    private lateinit var captureStepDataBundle: CaptureStepDataBundle
    private var actionButtonDisplayDelay: Long = 0L

    /**
     * Set once the manual fallback timer fires and never cleared here, so later resumes take the
     * delayed-button path instead of restarting the fallback timer.
     */
    private var manualCounterTriggered: Boolean = false
    private lateinit var view: View

    interface View : ImageProcessingView {
        fun showCaptureActionButton()
    }

    /**
     * When folded documents are supported, the alternative text is used if present; otherwise it
     * falls back to the main text.
     */
    fun getMainTextResId(screenConfig: ScreenConfig.Capture): Int =
        when {
            screenConfig.metaData.isFoldedDocumentSupported() -> {
                screenConfig.mainAlternativeStringResId ?: screenConfig.mainStringResId
            }
            else -> screenConfig.mainStringResId
        }

    /**
     * Unlike the main text, there is no fallback here: with folded support this may return null
     * even if secondaryStringResId is set.
     */
    fun getSecondaryTextResId(screenConfig: ScreenConfig.Capture): Int? =
        when {
            screenConfig.metaData.isFoldedDocumentSupported() -> screenConfig.secondaryAlternativeStringResId
            else -> screenConfig.secondaryStringResId
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        rxDispose(manualFallbackDisposable, actionButtonDisplayDisposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Order matters. Edge detection is checked first. Any other mode except Disabled gets the
        // fallback timer until it has fired once. Disabled, or any mode after the fallback has
        // fired, goes to the delayed-button path.
        when {
            autoCaptureMode is AutoCaptureMode.CaptureOnEdgeDetected -> {
                val autoCaptureMode = autoCaptureMode as AutoCaptureMode.CaptureOnEdgeDetected

                // documentType is force-unwrapped below, so a bundle without a document type
                // throws here on resume. When maxDelay passes, the capture button is shown.
                autocaptureHelper.start(
                    delay = autoCaptureMode.autoCaptureDelayMs,
                    maxDelay = autoCaptureMode.manualFallBackDelay,
                    onDetectionTimeChanged = { },
                    onMaxDelayReached = {
                        view.showCaptureActionButton()
                    },
                    documentType = captureStepDataBundle.documentType!!,
                    countryCode = captureStepDataBundle.countryCode,
                    documentSide = captureStepDataBundle.docSide
                ) {
                    // The helper is stopped before capturing so later frames cannot trigger a
                    // second capture. Every result, valid or not, is still passed to the view.
                    if (it.isValidDocumentImage()) {
                        autocaptureHelper.stop()
                        view.captureCurrentFrame()
                    }

                    view.onImageProcessingResult(it)
                }
            }
            // Without auto capture, show the capture button once the manual fallback delay has passed
            autoCaptureMode !is AutoCaptureMode.Disabled && !manualCounterTriggered -> {
                startManualFallbackCounter(autoCaptureMode.manualFallBackDelay)
            }
            else -> {
                showDelayedActionButton(actionButtonDisplayDelay)
            }
        }
    }

    private fun showDelayedActionButton(actionButtonDisplayDelay: Long) {
        when {
            // For example, a delay of 0 shows the button at once, while 1500 schedules it after
            // 1.5 seconds.
            actionButtonDisplayDelay == 0L -> view.showCaptureActionButton()
            else -> startActionButtonDisplayCounter(actionButtonDisplayDelay)
        }
    }

    private fun startActionButtonDisplayCounter(actionButtonDisplayDelay: Long) {
        // Dropping any earlier timer first keeps repeated resumes from leaving two timers pending.
        rxDispose(actionButtonDisplayDisposable)
        actionButtonDisplayDisposable =
            Observable
                .timer(actionButtonDisplayDelay, TimeUnit.MILLISECONDS, schedulersProvider.timer)
                .observeOn(schedulersProvider.ui)
                .subscribe { view.showCaptureActionButton() }
    }

    private fun startManualFallbackCounter(manualFallbackDelay: Long) {
        rxDispose(manualFallbackDisposable)
        manualFallbackDisposable =
            Observable.timer(manualFallbackDelay, TimeUnit.MILLISECONDS, schedulersProvider.timer)
                .observeOn(schedulersProvider.ui)
                .subscribe {
                    // Set before the button is shown so the next resume skips this timer.
                    manualCounterTriggered = true
                    view.showCaptureActionButton()
                }
    }

    /**
     * Stores the state that onResume needs.
     */
    fun setup(
        view: View,
        autoCaptureMode: AutoCaptureMode,
        captureStepDataBundle: CaptureStepDataBundle,
        actionButtonDisplayDelay: Long
    ) {
        this.view = view
        this.autoCaptureMode = autoCaptureMode
        this.captureStepDataBundle = captureStepDataBundle
        this.actionButtonDisplayDelay = actionButtonDisplayDelay
    }
}
