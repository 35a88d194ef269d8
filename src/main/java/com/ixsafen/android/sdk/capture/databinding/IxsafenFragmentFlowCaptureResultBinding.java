/*
 * Binds the capture-result layout to typed fields for two action buttons, a video container and a
 * ScalableVideoPlayerView preview. inflate builds R.layout.ixsafen_fragment_flow_capture_result
 * and passes the tree to bind, which returns a binding only when all four children are found by
 * ID. getRoot returns the root cast to LinearLayout.
 */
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

public final class IxsafenFragmentFlowCaptureResultBinding {
    public final Button btnFirstAction;
    public final Button btnSecondAction;
    private final LinearLayout rootView;
    public final FrameLayout videoContainer;
    public final ScalableVideoPlayerView videoPreview;

    public static IxsafenFragmentFlowCaptureResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static IxsafenFragmentFlowCaptureResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by addView below, so
        // attachToParent set to true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_capture_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static IxsafenFragmentFlowCaptureResultBinding bind(View view) {
        // Lookups stop at the first null. With both videoContainer and videoPreview missing, id is
        // R.id.videoContainer when the throw runs.
        int id = R.id.btnFirstAction;
        Button btnFirstAction = ViewBindings.findChildViewById(view, id);
        if (btnFirstAction != null) {
            id = R.id.btnSecondAction;
            Button btnSecondAction = ViewBindings.findChildViewById(view, id);
            if (btnSecondAction != null) {
                id = R.id.videoContainer;
                FrameLayout videoContainer = ViewBindings.findChildViewById(view, id);
                if (videoContainer != null) {
                    id = R.id.videoPreview;
                    ScalableVideoPlayerView videoPreview = ViewBindings.findChildViewById(view, id);
                    if (videoPreview != null) {
                        // btnFirstAction and btnSecondAction share the Button type, so swapping
                        // these arguments would compile but would bind each field to the other
                        // button. The root cast fails with a ClassCastException for a
                        // non-LinearLayout root.
                        return new IxsafenFragmentFlowCaptureResultBinding((LinearLayout) view, btnFirstAction, btnSecondAction, videoContainer, videoPreview);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentFlowCaptureResultBinding(LinearLayout rootView, Button btnFirstAction, Button btnSecondAction, FrameLayout videoContainer, ScalableVideoPlayerView videoPreview) {
        this.rootView = rootView;
        this.btnFirstAction = btnFirstAction;
        this.btnSecondAction = btnSecondAction;
        this.videoContainer = videoContainer;
        this.videoPreview = videoPreview;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
