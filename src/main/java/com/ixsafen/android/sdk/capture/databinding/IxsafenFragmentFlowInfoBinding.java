/*
 * Binds the flow-info layout to typed fields for confirm and discard buttons, a check icon, its
 * background view and an info text. inflate builds R.layout.ixsafen_fragment_flow_info and passes
 * the tree to bind. bind looks up the five children in a fixed chain and returns a binding only
 * when all are present; otherwise it throws. getRoot returns the root as a LinearLayout.
 */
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

    public static IxsafenFragmentFlowInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false; attaching is left to addView below, which needs a non-null
        // viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static IxsafenFragmentFlowInfoBinding bind(View view) {
        // id always holds the latest lookup's ID, so if btnDiscard and infoText are both missing,
        // the message names btnDiscard.
        int id = R.id.btnConfirm;
        Button btnConfirm = ViewBindings.findChildViewById(view, id);
        if (btnConfirm != null) {
            id = R.id.btnDiscard;
            Button btnDiscard = ViewBindings.findChildViewById(view, id);
            if (btnDiscard != null) {
                id = R.id.checkIcon;
                ImageView checkIcon = ViewBindings.findChildViewById(view, id);
                if (checkIcon != null) {
                    id = R.id.iconBackground;
                    // iconBackground is typed as a plain View, so any view type with this ID
                    // passes the check.
                    View iconBackground = ViewBindings.findChildViewById(view, id);
                    if (iconBackground != null) {
                        id = R.id.infoText;
                        TextView infoText = ViewBindings.findChildViewById(view, id);
                        if (infoText != null) {
                            // btnConfirm and btnDiscard are both Button, so the argument order is
                            // what keeps each field on the right view. A root that is not a
                            // LinearLayout throws a ClassCastException here.
                            return new IxsafenFragmentFlowInfoBinding((LinearLayout) view, btnConfirm, btnDiscard, checkIcon, iconBackground, infoText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentFlowInfoBinding(LinearLayout rootView, Button btnConfirm, Button btnDiscard, ImageView checkIcon, View iconBackground, TextView infoText) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnDiscard = btnDiscard;
        this.checkIcon = checkIcon;
        this.iconBackground = iconBackground;
        this.infoText = infoText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
