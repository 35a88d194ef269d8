/*
 * Binds the capture-info layout to typed fields for an action button, a document overlay image, an
 * overlay container and an OverlayTextView. inflate builds
 * R.layout.ixsafen_fragment_flow_capture_info and passes the tree to bind. bind looks up the four
 * children by ID and uses the root view itself as the content field. An instance exists only when
 * every lookup succeeded, and getRoot returns the root as a RelativeLayout.
 */
package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.ui.camera.OverlayTextView;
import com.ixsafen.android.sdk.capture.ui.widget.Button;

public final class IxsafenFragmentFlowCaptureInfoBinding {
    public final Button btnAction;
    public final RelativeLayout content;
    public final ImageView documentOverlay;
    public final FrameLayout frameOverlayContainer;
    private final RelativeLayout rootView;
    public final OverlayTextView overlayTextContainer;

    public static IxsafenFragmentFlowCaptureInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static IxsafenFragmentFlowCaptureInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, and attaching is left to addView, which needs a non-null
        // viewGroup whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_capture_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static IxsafenFragmentFlowCaptureInfoBinding bind(View view) {
        int id = R.id.btnAction;
        // btnAction is looked up before the root is cast. A missing button therefore yields the
        // NullPointerException below, even if the root is not a RelativeLayout.
        Button btnAction = ViewBindings.findChildViewById(view, id);
        if (btnAction != null) {
            // The root layout also serves as the content container.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            id = R.id.documentOverlay;
            // id is updated before each lookup, so if documentOverlay and overlayTextContainer are
            // both missing, the message names documentOverlay.
            ImageView documentOverlay = ViewBindings.findChildViewById(view, id);
            if (documentOverlay != null) {
                id = R.id.frameOverlayContainer;
                FrameLayout frameOverlayContainer = ViewBindings.findChildViewById(view, id);
                if (frameOverlayContainer != null) {
                    id = R.id.overlayTextContainer;
                    OverlayTextView overlayTextContainer = ViewBindings.findChildViewById(view, id);
                    if (overlayTextContainer != null) {
                        // relativeLayout is passed twice, as the root and as content, so
                        // binding.content and getRoot() are the same object.
                        return new IxsafenFragmentFlowCaptureInfoBinding(relativeLayout, btnAction, relativeLayout, documentOverlay, frameOverlayContainer, overlayTextContainer);
                    }
                }
            }
        }
        // The message names the first ID in the chain that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentFlowCaptureInfoBinding(RelativeLayout rootView, Button btnAction, RelativeLayout content, ImageView documentOverlay, FrameLayout frameOverlayContainer, OverlayTextView overlayTextContainer) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.content = content;
        this.documentOverlay = documentOverlay;
        this.frameOverlayContainer = frameOverlayContainer;
        this.overlayTextContainer = overlayTextContainer;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
