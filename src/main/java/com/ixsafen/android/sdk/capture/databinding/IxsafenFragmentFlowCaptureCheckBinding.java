/*
 * Binds the capture-check layout to typed fields for a check-mark background, its container, the
 * steps indicator and the overlay container. inflate builds
 * R.layout.ixsafen_fragment_flow_capture_check and passes it to bind. bind looks up the four
 * children in a fixed chain and builds an instance only when all of them are present. getRoot
 * returns the root cast to RelativeLayout.
 */
package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.ui.widget.FlowStepsIndicatorView;

public final class IxsafenFragmentFlowCaptureCheckBinding {
    public final View checkMarkBg;
    public final RelativeLayout checkMarkContainer;
    public final FlowStepsIndicatorView flowStepsIndicator;
    public final FrameLayout frameOverlayContainer;
    private final RelativeLayout rootView;

    public static IxsafenFragmentFlowCaptureCheckBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static IxsafenFragmentFlowCaptureCheckBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, and attaching happens through addView below, so a true
        // attachToParent needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_capture_check, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static IxsafenFragmentFlowCaptureCheckBinding bind(View view) {
        // id tracks the latest lookup, so when checkMarkContainer and frameOverlayContainer are
        // both absent, the exception names checkMarkContainer, the first one reached.
        int id = R.id.checkMarkBg;
        // checkMarkBg is bound as a plain View, so only the View API is available through this
        // field.
        View checkMarkBg = ViewBindings.findChildViewById(view, id);
        if (checkMarkBg != null) {
            id = R.id.checkMarkContainer;
            RelativeLayout checkMarkContainer = ViewBindings.findChildViewById(view, id);
            if (checkMarkContainer != null) {
                id = R.id.flowStepsIndicator;
                FlowStepsIndicatorView flowStepsIndicator = ViewBindings.findChildViewById(view, id);
                if (flowStepsIndicator != null) {
                    id = R.id.frameOverlayContainer;
                    FrameLayout frameOverlayContainer = ViewBindings.findChildViewById(view, id);
                    if (frameOverlayContainer != null) {
                        // The root is cast here, so a layout whose root is not a RelativeLayout
                        // fails with a ClassCastException once all four lookups have passed.
                        return new IxsafenFragmentFlowCaptureCheckBinding((RelativeLayout) view, checkMarkBg, checkMarkContainer, flowStepsIndicator, frameOverlayContainer);
                    }
                }
            }
        }
        // Reached whenever any lookup returns null; the message appends the resource name of the
        // ID held in id at that point.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentFlowCaptureCheckBinding(RelativeLayout rootView, View checkMarkBg, RelativeLayout checkMarkContainer, FlowStepsIndicatorView flowStepsIndicator, FrameLayout frameOverlayContainer) {
        this.rootView = rootView;
        this.checkMarkBg = checkMarkBg;
        this.checkMarkContainer = checkMarkContainer;
        this.flowStepsIndicator = flowStepsIndicator;
        this.frameOverlayContainer = frameOverlayContainer;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
