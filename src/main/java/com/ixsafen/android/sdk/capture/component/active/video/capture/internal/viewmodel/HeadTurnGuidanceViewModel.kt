package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import io.reactivex.rxjava3.core.Observable

/**
 * Guides the head turn while recording: the face angle fills one side, then the other.
 */
internal interface HeadTurnGuidanceViewModel {

    /**
     * Progress of both sides from 0 to 1; the turn is complete once both are full.
     */
    data class HeadTurnState(val firstSideProgress: Float, val secondSideProgress: Float) {
        /**
         * This is true at 1 or more.
         */
        val isFirstSideCompleted: Boolean
            get() = firstSideProgress >= 1F

        val isCompleted: Boolean
            get() = isFirstSideCompleted && secondSideProgress >= 1F
    }

    val headTurnState: Observable<HeadTurnState>
    val guidanceVideoViewState: Observable<AVCGuidanceVideoViewModel.GuidanceVideoViewState>

    fun onViewDisplayed()
    /**
     * The angle is in degrees, and its sign gives the side of the turn.
     */
    fun onFaceAngle(faceAngle: Float)
    fun reset()
    fun onStop()
}
