/*
 * Singleton feedback values: HideFeedback, or one of four ShowFeedback kinds, which are MoveBack,
 * MoveCloser, FaceNotCentered and FaceNotDetected. Each class has a private constructor and a
 * single INSTANCE, so values compare by identity.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

public interface FaceAlignmentFeedback {

    final class HideFeedback implements FaceAlignmentFeedback {
        public static final HideFeedback INSTANCE = new HideFeedback();

        private HideFeedback() {}
    }

    /**
     * This set has a case for no face detected, which has no counterpart among the FaceAlignment
     * states.
     */
    interface ShowFeedback extends FaceAlignmentFeedback {
        final class MoveBack implements ShowFeedback {
            public static final MoveBack INSTANCE = new MoveBack();

            private MoveBack() {}
        }

        final class MoveCloser implements ShowFeedback {
            public static final MoveCloser INSTANCE = new MoveCloser();

            private MoveCloser() {}
        }

        final class FaceNotCentered implements ShowFeedback {
            public static final FaceNotCentered INSTANCE = new FaceNotCentered();

            private FaceNotCentered() {}
        }

        final class FaceNotDetected implements ShowFeedback {
            public static final FaceNotDetected INSTANCE = new FaceNotDetected();

            private FaceNotDetected() {}
        }
    }
}
