/*
 * Drives the face capture as a state machine held in a BehaviorSubject. Detector results are moved
 * to the UI scheduler and carry it from FaceAlignment to DelayStartRecording once the mapped
 * alignment reports an aligned face; startRecording then moves it to RecordingStarted. While
 * recording, face angles feed the head-turn guidance, whose first completed state ends the
 * recording as finished or too short, unless the 12 s timeout ends it first. The 15 s alignment
 * timer, the recording timer and the head-turn subscription are cancelled and restarted by
 * startFaceAlignment, which onStart, both dialog-dismiss callbacks and a lost face during the
 * start delay call. onStart must come first, since it sets the preview size used by every
 * alignment check.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetector
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorResult
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.OvalRect
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.FaceAlignment
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.FaceAlignmentFeedback
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ToFaceAlignmentMapper
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ToPreviewCoordinatesTransformer
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureViewModel.ViewState
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.LivenessEventsCurrent
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Face alignment until the face sits in the oval, then recording while the head turns one way and
 * the other. Detector results are handled on the UI scheduler.
 */
@Suppress("LongParameterList", "TooManyFunctions")
internal class ActiveVideoCaptureViewModelImpl(
    private val ovalRect: OvalRect,
    private val faceDetector: FaceDetector,
    private val cameraController: IxsafenCameraController,
    private val faceAlignmentTimer: AvcTimer,
    private val headTurnGuidanceViewModel: HeadTurnGuidanceViewModel,
    private val toPreviewCoordinatesTransformer: ToPreviewCoordinatesTransformer,
    private val toFaceAlignmentMapper: ToFaceAlignmentMapper,
    private val toFaceAlignmentFeedbackMapper: ToFaceAlignmentFeedbackMapper,
    private val analytics: IxsafenAnalytics,
    private val schedulersProvider: SchedulersProvider
) : ActiveVideoCaptureViewModel {

    /**
     * Starts at Initial and replays the latest state to each new subscriber, so a view that
     * subscribes late still sees the current step.
     */
    private val viewStateSubject = BehaviorSubject.createDefault<ViewState>(ViewState.Initial.INSTANCE)
    /**
     * No initial value: subscribers get no hint until the first alignment result, lost face or
     * recording start pushes one.
     */
    private val feedbackSubject = BehaviorSubject.create<FaceAlignmentFeedback>()
    /**
     * Does not replay, so a subscriber only gets faces found after it subscribed.
     */
    private val detectedFaceSubject = PublishSubject.create<FaceDetectorResult.FaceDetected>()

    /**
     * Cleared on stop: the detector results, the recording timeout and the head-turn progress.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the timeout and head-turn subscriptions of one recording; clearing it from
     * startFaceAlignment, onHeadTurnCompleted or onRecordingTimeout cancels whichever of the two
     * has not fired yet.
     */
    private val recordingDisposable = CompositeDisposable()

    /**
     * Zero-sized until onStart sets it; onStart assigns it before subscribing, so each alignment
     * check uses the current preview size.
     */
    private var previewRect = IxsafenRectF(0F, 0F, 0F, 0F)
    private var recordingStartMilliseconds = 0L

    /**
     * createDefault gives the subject a value from the start; the fallback covers the case where
     * it holds none.
     */
    private val viewStateValue: ViewState
        get() = viewStateSubject.value ?: ViewState.Initial.INSTANCE

    override fun getViewState(): Observable<ViewState> = viewStateSubject.hide()

    /**
     * distinctUntilChanged drops repeats, so the same hint computed frame after frame reaches the
     * view once until it changes.
     */
    override fun getFaceAlignmentFeedback(): Observable<FaceAlignmentFeedback> =
        feedbackSubject.distinctUntilChanged()

    override fun getDetectedFace(): Observable<FaceDetectorResult.FaceDetected> = detectedFaceSubject.hide()

    override fun onStart(previewSize: IxsafenRectF) {
        previewRect = previewSize
        // Subscribed again on each start after onStop cleared it; results are moved to the UI
        // scheduler, where this class's timer callbacks also run.
        compositeDisposable += faceDetector.resultObservable
            .observeOn(schedulersProvider.ui)
            .subscribe(::onFaceDetectorResult, Timber::e)
        // A finished recording is kept on restart; any other state, a recording cut off by onStop
        // among them, starts alignment over with a fresh 15 s timer.
        if (viewStateValue != ViewState.RecordingFinished.INSTANCE) {
            startFaceAlignment()
        }
    }

    override fun onStop() {
        // clear rather than dispose leaves both containers usable for the next onStart.
        compositeDisposable.clear()
        recordingDisposable.clear()
        faceAlignmentTimer.stop()
        // The state is not changed here; the next onStart moves a stopped recording back to
        // FaceAlignment.
        if (viewStateValue == ViewState.RecordingStarted.INSTANCE) {
            cameraController.reset()
        }
        cameraController.onStop()
    }

    override fun onDestroy() {
        // Disposed containers cancel anything added to them later, so no subscription outlives the
        // view model.
        compositeDisposable.dispose()
        recordingDisposable.dispose()
        faceAlignmentTimer.stop()
        headTurnGuidanceViewModel.onStop()
        cameraController.onDestroy()
        faceDetector.close()
    }

    override fun startRecording() {
        // Only the start delay can begin a recording; calls in any other state are ignored.
        if (viewStateValue != ViewState.DelayStartRecording.INSTANCE) return
        cameraController.startRecording()
        // Read from the same timer scheduler as the timeout, so the duration check and the 12 s
        // limit use one clock.
        recordingStartMilliseconds = schedulersProvider.timer.now(TimeUnit.MILLISECONDS)
        feedbackSubject.onNext(FaceAlignmentFeedback.HideFeedback.INSTANCE)
        viewStateSubject.onNext(ViewState.RecordingStarted.INSTANCE)
        // If the head turn is not completed within 12 s, onRecordingTimeout stops the recording;
        // completing first clears this timer.
        recordingDisposable += Completable.timer(RECORDING_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            .observeOn(schedulersProvider.ui)
            .subscribe(::onRecordingTimeout)
        // firstElement reacts to the first completed state only, so onHeadTurnCompleted runs at
        // most once per recording.
        recordingDisposable += headTurnGuidanceViewModel.headTurnState
            .filter { it.isCompleted }
            .firstElement()
            .subscribe { onHeadTurnCompleted() }
    }

    override fun trackScreenAnalyticsEvent() {
        analytics.track(LivenessEventsCurrent.FaceVideoCapture)
    }

    /**
     * Both dialogs lead back the same way: the camera is reset, then startFaceAlignment restarts
     * the guidance and the 15 s timer.
     */
    override fun onRecordingTooShortAlertDialogDismissed() {
        cameraController.reset()
        startFaceAlignment()
    }

    override fun onRecordingTimeoutAlertDialogDismissed() {
        cameraController.reset()
        startFaceAlignment()
    }

    private fun startFaceAlignment() {
        // Cancels any pending recording timeout or head-turn subscription before going back to
        // alignment, so neither can end a recording that no longer runs.
        recordingDisposable.clear()
        headTurnGuidanceViewModel.reset()
        viewStateSubject.onNext(ViewState.FaceAlignment.INSTANCE)
        // AvcTimer replaces any pending timeout, so coming back from the start delay gives a full
        // 15 s again.
        faceAlignmentTimer.start(FACE_ALIGNMENT_TIMEOUT_MILLISECONDS, ::onFaceAlignmentTimeout)
    }

    private fun onFaceAlignmentTimeout() {
        analytics.track(LivenessEventsCurrent.FaceDetectionTimeout)
        // FaceAlignmentTimeout is not an aligning state, so later detector results no longer
        // change the state.
        viewStateSubject.onNext(ViewState.FaceAlignmentTimeout.INSTANCE)
    }

    private fun onFaceDetectorResult(result: FaceDetectorResult) {
        when (result) {
            is FaceDetectorResult.FaceDetected -> {
                // Every found face is forwarded, whatever the state.
                detectedFaceSubject.onNext(result)
                // While recording only the face angle is used; during FaceAlignment or
                // DelayStartRecording the face is checked against the oval; in any other state
                // nothing more happens.
                if (viewStateValue == ViewState.RecordingStarted.INSTANCE) {
                    headTurnGuidanceViewModel.onFaceAngle(result.faceAngle)
                } else if (isAligning()) {
                    onFaceAlignment(alignmentOf(result))
                }
            }
            // A lost face shows its hint and, during the start delay, restarts alignment.
            FaceDetectorResult.FaceNotDetected -> if (isAligning()) {
                feedbackSubject.onNext(FaceAlignmentFeedback.ShowFeedback.FaceNotDetected.INSTANCE)
                backToFaceAlignment()
            }
            is FaceDetectorResult.Error -> Timber.e(result.message)
        }
    }

    private fun alignmentOf(face: FaceDetectorResult.FaceDetected): FaceAlignment {
        // The face rectangle is mapped from the detector's input frame into preview coordinates so
        // it can be compared with the oval drawn over the preview.
        val faceRect = toPreviewCoordinatesTransformer.transform(face.inputRect, face.faceRect, previewRect)
        // The oval is computed for the current preview size, and the 0.15 threshold is passed
        // through to the mapper, which applies it.
        return toFaceAlignmentMapper.map(
            ovalRect = ovalRect.get(previewRect.width, previewRect.height),
            faceRect = faceRect,
            faceCenterOvalRatioThreshold = FACE_CENTER_OVAL_RATIO_THRESHOLD,
            flipHorizontal = false
        )
    }

    private fun onFaceAlignment(alignment: FaceAlignment) {
        feedbackSubject.onNext(toFaceAlignmentFeedbackMapper.map(alignment))
        // Example: aligned during FaceAlignment stops the 15 s timer and enters
        // DelayStartRecording; aligned again during the delay changes nothing; any other result
        // during the delay restarts alignment, while during FaceAlignment it only updates the hint
        // and the timer runs on.
        if (alignment == FaceAlignment.FaceCenterIsAligned.FaceIsAligned.INSTANCE) {
            if (viewStateValue == ViewState.FaceAlignment.INSTANCE) {
                faceAlignmentTimer.stop()
                viewStateSubject.onNext(ViewState.DelayStartRecording.INSTANCE)
            }
        } else {
            backToFaceAlignment()
        }
    }

    /**
     * A face that leaves the oval during the start delay cancels the recording start.
     */
    private fun backToFaceAlignment() {
        if (viewStateValue == ViewState.DelayStartRecording.INSTANCE) {
            startFaceAlignment()
        }
    }

    private fun isAligning() = viewStateValue == ViewState.FaceAlignment.INSTANCE ||
        viewStateValue == ViewState.DelayStartRecording.INSTANCE

    private fun onHeadTurnCompleted() {
        // Clearing first cancels the pending timeout, so onRecordingTimeout cannot also stop this
        // recording.
        recordingDisposable.clear()
        cameraController.stopRecording()
        // Example: started at 10_000 ms and completed at 11_200 ms gives 1_200, under 1_500, so
        // RecordingIsTooShort; completed at 12_000 ms gives 2_000, so RecordingFinished.
        val duration = schedulersProvider.timer.now(TimeUnit.MILLISECONDS) - recordingStartMilliseconds
        viewStateSubject.onNext(
            if (duration < MIN_RECORDING_DURATION_MILLISECONDS) ViewState.RecordingIsTooShort.INSTANCE
            else ViewState.RecordingFinished.INSTANCE
        )
    }

    private fun onRecordingTimeout() {
        // Clearing drops the head-turn subscription, so a late completion cannot turn the timeout
        // into a finished recording.
        recordingDisposable.clear()
        cameraController.stopRecording()
        viewStateSubject.onNext(ViewState.RecordingTimeout.INSTANCE)
    }

    companion object {
        /**
         * Alignment gets 15 s and recording 12 s; a recording shorter than 1.5 s counts as too
         * short.
         */
        const val FACE_ALIGNMENT_TIMEOUT_MILLISECONDS = 15_000L
        const val RECORDING_TIMEOUT_MILLISECONDS = 12_000L
        const val MIN_RECORDING_DURATION_MILLISECONDS = 1_500L
        const val FACE_CENTER_OVAL_RATIO_THRESHOLD = 0.15F
    }
}
