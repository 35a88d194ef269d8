package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.ui.widget.Button;
import com.ixsafen.android.sdk.capture.ui.widget.ScalableVideoPlayerView;

/**
 * View binding for the capture result screen, with two action buttons and a video preview inside
 * its container under a LinearLayout root.
 */
public final class IxsafenFragmentFlowCaptureResultBinding {
    public final Button btnFirstAction;
    public final Button btnSecondAction;
    private final LinearLayout rootView;
    public final FrameLayout videoContainer;
    public final ScalableVideoPlayerView videoPreview;

    public static IxsafenFragmentFlowCaptureResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches directly, so passing attachToParent true requires a non-null
     * parent.
     */
    public static IxsafenFragmentFlowCaptureResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_capture_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Children are checked in a fixed order, and the first null lookup ends the bind with that
     * child's id.
     */
    public static IxsafenFragmentFlowCaptureResultBinding bind(View view) {
        int id = R.id.btnFirstAction;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.btnSecondAction;
            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = R.id.videoContainer;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.videoPreview;
                    ScalableVideoPlayerView scalableVideoPlayerView = (ScalableVideoPlayerView) ViewBindings.findChildViewById(view, id);
                    if (scalableVideoPlayerView != null) {
                        // The root is cast to LinearLayout without a check, so any other root type
                        // throws ClassCastException.
                        return new IxsafenFragmentFlowCaptureResultBinding((LinearLayout) view, button, button2, frameLayout, scalableVideoPlayerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentFlowCaptureResultBinding(LinearLayout linearLayout, Button button, Button button2, FrameLayout frameLayout, ScalableVideoPlayerView scalableVideoPlayerView) {
        this.rootView = linearLayout;
        this.btnFirstAction = button;
        this.btnSecondAction = button2;
        this.videoContainer = frameLayout;
        this.videoPreview = scalableVideoPlayerView;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public LinearLayout getRoot_2() {
        return this.rootView;
    }
}
