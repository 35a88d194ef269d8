/*
 * Turns a stream of face angles into head-turn progress held in a BehaviorSubject. Each
 * onFaceAngle reads the latest state and can only raise progress. It moves to the second step once
 * the first side is full and stops changing anything once both sides are full. Analytics tracks
 * step 1 when the view is displayed and step 2 when the first side completes. Guidance video work
 * is passed to the wrapped AVCGuidanceVideoViewModel. reset clears both the chosen side and the
 * state.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.LivenessEventsCurrent
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * The first side is the way the head turns first, whichever it is; the second side is the other
 * way. Each side keeps its best progress.
 */
internal class HeadTurnGuidanceViewModelImpl(
    private val avcGuidanceVideoViewModel: AVCGuidanceVideoViewModel,
    private val analytics: IxsafenAnalytics,
    private val schedulersProvider: SchedulersProvider
) : HeadTurnGuidanceViewModel {

    /**
     * New subscribers get the latest state at once. distinctUntilChanged drops emissions that
     * change nothing, such as a smaller angle on a side already ahead.
     */
    private val headTurnSubject = BehaviorSubject.createDefault(INITIAL_STATE)
    override val headTurnState: Observable<HeadTurnGuidanceViewModel.HeadTurnState> =
        headTurnSubject.distinctUntilChanged().observeOn(schedulersProvider.ui)

    override val guidanceVideoViewState: Observable<AVCGuidanceVideoViewModel.GuidanceVideoViewState>
        get() = avcGuidanceVideoViewModel.guidanceVideoViewState

    /**
     * The sign of the first turn; 0 until the head has turned past the dead zone.
     */
    private var firstSideSign = 0F

    override fun onViewDisplayed() {
        analytics.track(LivenessEventsCurrent.LivenessChallenge(FIRST_STEP))
        avcGuidanceVideoViewModel.fetchGuidanceVideo(AVCGuidanceVideoLocation.IN_FLOW)
    }

    override fun onFaceAngle(faceAngle: Float) {
        val state = headTurnSubject.value ?: INITIAL_STATE
        if (state.isCompleted) return
        if (firstSideSign == 0F) {
            // The dead zone applies only while no side is chosen. For example, -3 degrees is
            // ignored, and -12 degrees picks the negative side.
            if (abs(faceAngle) < DEAD_ZONE_DEGREES) return
            firstSideSign = sign(faceAngle)
        }
        // For example, 10 degrees gives 0.4, and 25 degrees or more is capped at 1.
        val progress = min(1F, abs(faceAngle) / TARGET_ANGLE_DEGREES)
        val newState = if (sign(faceAngle) == firstSideSign) {
            // A full first side is left as it is, and otherwise only a larger progress is kept.
            if (state.isFirstSideCompleted) state else state.copy(firstSideProgress = max(state.firstSideProgress, progress))
        } else if (state.isFirstSideCompleted) {
            state.copy(secondSideProgress = max(state.secondSideProgress, progress))
        } else {
            // Turning the other way before the first side is full is ignored. For example, after
            // -12 degrees, a turn to +30 degrees counts only once -25 degrees has been reached.
            state
        }
        // Step 2 is tracked only on the call where the first side becomes full.
        if (!state.isFirstSideCompleted && newState.isFirstSideCompleted) {
            analytics.track(LivenessEventsCurrent.LivenessChallenge(SECOND_STEP))
        }
        headTurnSubject.onNext(newState)
    }

    override fun reset() {
        firstSideSign = 0F
        // The side choice is cleared as well, so the next attempt may start turning either way.
        headTurnSubject.onNext(INITIAL_STATE)
    }

    override fun onStop() {
        avcGuidanceVideoViewModel.onStop()
    }

    companion object {
        const val TARGET_ANGLE_DEGREES = 25F
        const val DEAD_ZONE_DEGREES = 5F
        private const val FIRST_STEP = 1
        private const val SECOND_STEP = 2
        private val INITIAL_STATE = HeadTurnGuidanceViewModel.HeadTurnState(0F, 0F)
    }
}
