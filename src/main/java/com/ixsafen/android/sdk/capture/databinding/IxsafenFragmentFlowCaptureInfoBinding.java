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

/**
 * View binding for the capture info screen; its content field and its root refer to the same
 * RelativeLayout.
 */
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

    /**
     * Inflation never attaches directly, so passing attachToParent true requires a non-null
     * parent.
     */
    public static IxsafenFragmentFlowCaptureInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_capture_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The lookup order is button, overlay image, frame container, then text overlay, and the first
     * one missing ends the bind.
     */
    public static IxsafenFragmentFlowCaptureInfoBinding bind(View view) {
        int id = R.id.btnAction;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            // The root layout also serves as the content container.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            id = R.id.documentOverlay;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.frameOverlayContainer;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.overlayTextContainer;
                    OverlayTextView overlayTextView = (OverlayTextView) ViewBindings.findChildViewById(view, id);
                    if (overlayTextView != null) {
                        // The same root is passed as both rootView and content, so changes made
                        // through content also affect the root.
                        return new IxsafenFragmentFlowCaptureInfoBinding(relativeLayout, button, relativeLayout, imageView, frameLayout, overlayTextView);
                    }
                }
            }
        }
        // id still holds the child that failed the lookup, so the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentFlowCaptureInfoBinding(RelativeLayout relativeLayout, Button button, RelativeLayout relativeLayout2, ImageView imageView, FrameLayout frameLayout, OverlayTextView overlayTextView) {
        this.rootView = relativeLayout;
        this.btnAction = button;
        this.content = relativeLayout2;
        this.documentOverlay = imageView;
        this.frameOverlayContainer = frameLayout;
        this.overlayTextContainer = overlayTextView;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public RelativeLayout getRoot_2() {
        return this.rootView;
    }
}
