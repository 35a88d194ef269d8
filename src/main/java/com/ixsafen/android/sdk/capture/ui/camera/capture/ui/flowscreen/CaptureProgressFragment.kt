/*
 * Runs a timed progress step over the camera overlay. A progress bar fills tick by tick while the
 * host hears each tick and the end of the timer. The step id and a ScreenConfig.Progress arrive
 * through the arguments built by newInstance. onCreate unpacks the config, the view callbacks bind
 * its text and timer length, and onResume starts the timer. The timer is disposed in onPause and
 * started again from zero on each onResume, so a paused step restarts its countdown. Overlay
 * metrics fit an accessibility view over the visible capture area and pass that area's bottom edge
 * to the progress container's margin before it is shown.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.utils.rxDispose
import com.ixsafen.android.sdk.capture.utils.setDefaultAccessibilityFocus
import com.ixsafen.android.sdk.capture.utils.toVisible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal class CaptureProgressFragment : BaseCaptureFragment() {

    private lateinit var screenConfig: ScreenConfig.Progress
    /**
     * Held weakly, so the host must keep its own reference to the listener. Once the listener is
     * collected, ticks and the end event are dropped without notice.
     */
    private var actionListener: WeakReference<ProgressStepActionListener>? = null
    private var timerDisposable: Disposable? = null

    override lateinit var overlayContainer: FrameLayout
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays unset when the arguments carry no Progress config, yet onCreateView, onViewCreated
        // and onResume all read it.
        getScreenConfig<ScreenConfig.Progress>()?.let {
            screenConfig = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        overlayContainer = view.findViewById(R.id.frameOverlayContainer)
        attachOverlay(screenConfig)
        return view
    }

    override fun onDestroy() {
        actionListener?.clear()
        super.onDestroy()
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        // Sizes the accessibility view to the visible capture rectangle and moves it to that
        // rectangle's top-left corner, so accessibility focus covers the area the user actually
        // sees.
        with(overlayMetrics.visibleCaptureRect) {
            requireView().findViewById<View>(R.id.accessibilityView)
                .also { view ->
                    view.layoutParams.apply {
                        height = this@with.height().toInt()
                        width = this@with.width().toInt()
                        // Assigning the params back is what makes the view apply the new width and
                        // height.
                        view.layoutParams = this
                    }
                    view.x = left
                    view.y = top
                }

            requireView().findViewById<View>(R.id.progressContainer)
                .also { view -> setBottomContainerMargin(view, bottom) }
                .toVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.mainText).setText(screenConfig.mainStringResId)
        // Ticks set progress directly to their count, so one unit of bar is one millisecond. With
        // timerMs = 3000 the bar takes values 0 to 2999 against a max of 3000.
        requireView().findViewById<ProgressBar>(R.id.timerProgress).max = screenConfig.timerMs
        requireView().findViewById<View>(R.id.accessibilityView).setDefaultAccessibilityFocus()
    }

    override fun getLayoutId() = R.layout.ixsafen_fragment_flow_progress

    override fun onResume() {
        super.onResume()
        startTimer(screenConfig.timerMs)
    }

    override fun onPause() {
        // Stops ticks and callbacks while the fragment is not in front. onResume then starts a
        // fresh timer from 0 rather than continuing.
        timerDisposable.rxDispose()
        super.onPause()
    }

    fun setProgressStepActionListener(listener: ProgressStepActionListener) {
        this.actionListener = WeakReference(listener)
    }

    private fun startTimer(timerMs: Int) {
        // Drops any earlier subscription so two timers never drive the same bar.
        timerDisposable.rxDispose()
        // The !! throws if the arguments lack a step id; newInstance always supplies one.
        val stepId = requireArguments().getString(KEY_FLOW_STEP_ID)!!
        // Emits one tick per millisecond, from 0 up to timerMs - 1
        timerDisposable = Observable.intervalRange(0, timerMs.toLong(), 0, 1, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { count ->
                requireView().findViewById<ProgressBar>(R.id.timerProgress)
                    .progress = count.toInt()
                actionListener?.get()?.onProgressUpdate(count.toInt(), stepId)
                // The end event fires on the last tick, right after that tick's progress update.
                // For example, timerMs = 3000 ends on count 2999, about 3 s after start. With
                // timerMs = 0 no tick is emitted, so no end event fires either.
                if (count == timerMs - 1L) {
                    actionListener?.get()?.onProgressStepTimerEnd(stepId)
                }
            }
    }

    companion object {

        fun newInstance(
            stepTag: String,
            config: ScreenConfig.Progress,
        ) = CaptureProgressFragment().apply {
            arguments = newBundle(stepTag, config)
        }
    }
}
