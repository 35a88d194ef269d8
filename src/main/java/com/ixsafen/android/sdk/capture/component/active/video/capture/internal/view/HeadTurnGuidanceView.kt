/*
 * Inflates a fixed layout and then mirrors two view model streams. Head-turn states set both
 * progress bars and the instruction text, and they trigger a tap when the first side completes.
 * Guidance video states start a looping video. initialize must come before onViewDisplayed.
 * Detaching clears the subscriptions but keeps the view model reference. reset returns the display
 * to zero without touching the view model.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.core.view.ViewCompat
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.result.HapticFeedback
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.AVCGuidanceVideoViewModel.GuidanceVideoViewState
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModel
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Shows the head-turn guidance video, what to do next and how far each side of the turn has got.
 */
internal class HeadTurnGuidanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val guidanceVideo: VideoView
    private val instruction: TextView
    private val firstSideProgress: ProgressBar
    private val secondSideProgress: ProgressBar
    private val compositeDisposable = CompositeDisposable()
    /**
     * This is null before the first state and after reset, so the state that follows never
     * triggers the haptic tap.
     */
    private var lastState: HeadTurnGuidanceViewModel.HeadTurnState? = null
    private var viewModel: HeadTurnGuidanceViewModel? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.ixsafen_avc_view_head_turn_guidance, this, true)
        guidanceVideo = ViewCompat.requireViewById(this, R.id.avcHeadTurnGuidanceVideo)
        instruction = ViewCompat.requireViewById(this, R.id.avcHeadTurnInstruction)
        firstSideProgress = ViewCompat.requireViewById(this, R.id.avcHeadTurnFirstSideProgress)
        secondSideProgress = ViewCompat.requireViewById(this, R.id.avcHeadTurnSecondSideProgress)
    }

    /**
     * Clearing first means a second initialize replaces the old subscriptions instead of adding to
     * them.
     */
    fun initialize(viewModel: HeadTurnGuidanceViewModel, hapticFeedback: HapticFeedback) {
        compositeDisposable.clear()
        // The tap fires only on a known false-to-true change, for example a first side going from
        // 0.96 to 1.0, and not when the first state seen is already complete.
        compositeDisposable += viewModel.headTurnState.subscribe { state ->
            if (lastState?.isFirstSideCompleted == false && state.isFirstSideCompleted) {
                hapticFeedback.performTap(this)
            }
            lastState = state
            show(state)
        }
        // Only Success is acted on, and other states leave the video as it is.
        compositeDisposable += viewModel.guidanceVideoViewState.subscribe { state ->
            if (state is GuidanceVideoViewState.Success) {
                guidanceVideo.setVideoPath(state.videoPath)
                // Looping is set once the player is prepared, so the guidance video repeats until
                // stopPlayback.
                guidanceVideo.setOnPreparedListener { player -> player.isLooping = true }
                guidanceVideo.start()
            }
        }
        this.viewModel = viewModel
    }

    /**
     * Called once the guidance is shown: it asks for the in-flow guidance video.
     */
    fun onViewDisplayed() {
        // This does nothing if initialize has not run yet.
        viewModel?.onViewDisplayed()
    }

    /**
     * Back to the start of the turn, with the video stopped.
     */
    fun reset() {
        // Only the display is reset here; the subscriptions stay, and the view model state is left
        // for the caller to reset.
        guidanceVideo.stopPlayback()
        lastState = null
        show(HeadTurnGuidanceViewModel.HeadTurnState(0F, 0F))
    }

    private fun show(state: HeadTurnGuidanceViewModel.HeadTurnState) {
        // Progress runs from 0 to 1 and is scaled to the 0 to 100 bar and truncated, so 0.456
        // becomes 45.
        firstSideProgress.progress = (state.firstSideProgress * PROGRESS_MAX).toInt()
        secondSideProgress.progress = (state.secondSideProgress * PROGRESS_MAX).toInt()
        instruction.setText(
            when {
                // isCompleted is checked before isFirstSideCompleted because a completed turn also
                // has its first side complete.
                state.isCompleted -> R.string.ixsafen_avc_head_turn_completed
                state.isFirstSideCompleted -> R.string.ixsafen_avc_head_turn_other_side
                else -> R.string.ixsafen_avc_head_turn_first_side
            }
        )
    }

    /**
     * clear, unlike dispose, leaves the container usable, so a later initialize can subscribe
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable.clear()
    }

    private companion object {
        const val PROGRESS_MAX = 100
    }
}
