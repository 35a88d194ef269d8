/*
 * Computes the face-guide rectangle for a view of the given size. The rectangle is centred
 * horizontally and is two thirds of the width wide. It is 1.6 times as tall as it is wide, and its
 * centre sits five twelfths of the way down the height.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view;

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF;

public final class OvalRect {

    public static final OvalRect INSTANCE = new OvalRect();

    private static final float FACE_RECT_WIDTH_MULTIPLIER = 2F / 3F;
    private static final float FACE_RECT_HEIGHT_MULTIPLIER = 1.6F;
    private static final float CENTER_OF_RECT_HEIGHT_MULTIPLIER = 5F / 12F;

    private OvalRect() {
    }

    public final IxsafenRectF get(float width, float height) {
        float rectCenterX = width / 2F;
        float rectCenterY = height * CENTER_OF_RECT_HEIGHT_MULTIPLIER;

        float left = rectCenterX - ((width * FACE_RECT_WIDTH_MULTIPLIER) / 2F);
        // Rectangle height comes from the width, not the height argument, so its proportions stay
        // fixed and the height only places the centre. For example, width 900 and height 1200 give
        // left 150, right 750, top 20 and bottom 980.
        float top = rectCenterY - ((width * FACE_RECT_WIDTH_MULTIPLIER * FACE_RECT_HEIGHT_MULTIPLIER) / 2F);
        float right = rectCenterX + ((width * FACE_RECT_WIDTH_MULTIPLIER) / 2F);
        float bottom = rectCenterY + ((width * FACE_RECT_WIDTH_MULTIPLIER * FACE_RECT_HEIGHT_MULTIPLIER) / 2F);

        return new IxsafenRectF(left, top, right, bottom);
    }

    public final IxsafenRectF get(int width, int height) {
        return get((float) width, (float) height);
    }
}
