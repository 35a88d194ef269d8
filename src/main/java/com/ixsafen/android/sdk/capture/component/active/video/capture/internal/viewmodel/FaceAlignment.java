/*
 * A closed set of singleton states for a face's position. Either its centre is not aligned, or the
 * centre is aligned and the size is then classed as too big, too small or aligned.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

public interface FaceAlignment {

    final class FaceCenterIsNotAligned implements FaceAlignment {
        /**
         * A private constructor leaves INSTANCE as the only object, so states can be compared by
         * identity.
         */
        public static final FaceCenterIsNotAligned INSTANCE = new FaceCenterIsNotAligned();

        private FaceCenterIsNotAligned() {}
    }

    /**
     * Grouping the size states under this interface lets a single instanceof test settle the
     * centre check before the size is examined.
     */
    interface FaceCenterIsAligned extends FaceAlignment {
        final class FaceIsTooBig implements FaceCenterIsAligned {
            public static final FaceIsTooBig INSTANCE = new FaceIsTooBig();

            private FaceIsTooBig() {}
        }

        final class FaceIsTooSmall implements FaceCenterIsAligned {
            public static final FaceIsTooSmall INSTANCE = new FaceIsTooSmall();

            private FaceIsTooSmall() {}
        }

        final class FaceIsAligned implements FaceCenterIsAligned {
            public static final FaceIsAligned INSTANCE = new FaceIsAligned();

            private FaceIsAligned() {}
        }
    }
}
