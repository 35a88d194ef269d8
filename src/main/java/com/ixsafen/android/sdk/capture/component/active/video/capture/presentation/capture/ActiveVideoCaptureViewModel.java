/*
 * Defines the contract between the active video capture screen and its view model. Three RxJava
 * Observables send screen state, face alignment feedback and detected faces out to the screen. The
 * void methods carry lifecycle events, the recording start, an analytics trigger and dialog
 * dismissals in. ViewState lists eight stateless singleton states, and consumers tell them apart
 * by instanceof or reference equality.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture;

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorResult;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.FaceAlignmentFeedback;
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF;

import io.reactivex.rxjava3.core.Observable;

public interface ActiveVideoCaptureViewModel {
    Observable<ViewState> getViewState();
    Observable<FaceAlignmentFeedback> getFaceAlignmentFeedback();
    Observable<FaceDetectorResult.FaceDetected> getDetectedFace();

    /**
     * Receives the preview area as an IxsafenRectF, so the implementation can work with it when
     * the screen starts.
     */
    void onStart(IxsafenRectF previewSize);
    void onStop();
    void onDestroy();
    void startRecording();
    void trackScreenAnalyticsEvent();
    void onRecordingTooShortAlertDialogDismissed();
    void onRecordingTimeoutAlertDialogDismissed();

    /**
     * No state holds any fields. Any data the screen needs beyond which state is active must come
     * through the other Observables, such as the detected face or the alignment feedback.
     */
    interface ViewState {
        /**
         * The private constructor makes INSTANCE the only object of this class. The same holds for
         * every state below, so comparing with == is enough to tell which state arrived.
         */
        final class Initial implements ViewState {
            public static final Initial INSTANCE = new Initial();

            private Initial() {
            }
        }
        final class FaceAlignment implements ViewState {
            public static final FaceAlignment INSTANCE = new FaceAlignment();

            private FaceAlignment() {
            }
        }
        final class FaceAlignmentTimeout implements ViewState {
            public static final FaceAlignmentTimeout INSTANCE = new FaceAlignmentTimeout();

            private FaceAlignmentTimeout() {
            }
        }
        final class DelayStartRecording implements ViewState {
            public static final DelayStartRecording INSTANCE = new DelayStartRecording();

            private DelayStartRecording() {
            }
        }
        final class RecordingStarted implements ViewState {
            public static final RecordingStarted INSTANCE = new RecordingStarted();

            private RecordingStarted() {
            }
        }
        final class RecordingFinished implements ViewState {
            public static final RecordingFinished INSTANCE = new RecordingFinished();

            private RecordingFinished() {
            }
        }
        final class RecordingTimeout implements ViewState {
            public static final RecordingTimeout INSTANCE = new RecordingTimeout();

            private RecordingTimeout() {
            }
        }
        final class RecordingIsTooShort implements ViewState {
            public static final RecordingIsTooShort INSTANCE = new RecordingIsTooShort();

            private RecordingIsTooShort() {
            }
        }
    }
}
