package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.ui.widget.Button;

/**
 * View binding for the flow info screen, with confirm and discard buttons, a check icon on its
 * background view and an info text under a LinearLayout root.
 */
public final class IxsafenFragmentFlowInfoBinding {
    public final Button btnConfirm;
    public final Button btnDiscard;
    public final ImageView checkIcon;
    public final View iconBackground;
    public final TextView infoText;
    private final LinearLayout rootView;

    public static IxsafenFragmentFlowInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches directly, so passing attachToParent true requires a non-null
     * parent.
     */
    public static IxsafenFragmentFlowInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The icon background is kept as a plain View, while every other child is cast to its declared
     * type.
     */
    public static IxsafenFragmentFlowInfoBinding bind(View view) {
        int id = R.id.btnConfirm;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.btnDiscard;
            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = R.id.checkIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.iconBackground;
                    View findChildViewById = ViewBindings.findChildViewById(view, id);
                    if (findChildViewById != null) {
                        id = R.id.infoText;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            return new IxsafenFragmentFlowInfoBinding((LinearLayout) view, button, button2, imageView, findChildViewById, textView);
                        }
                    }
                }
            }
        }
        // id still holds the child that failed the lookup, so the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentFlowInfoBinding(LinearLayout linearLayout, Button button, Button button2, ImageView imageView, View view, TextView textView) {
        this.rootView = linearLayout;
        this.btnConfirm = button;
        this.btnDiscard = button2;
        this.checkIcon = imageView;
        this.iconBackground = view;
        this.infoText = textView;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public LinearLayout getRoot_2() {
        return this.rootView;
    }
}
