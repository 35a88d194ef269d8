package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.document.selection.DocumentSelectionButton;
import com.ixsafen.android.sdk.capture.ui.widget.ShadowedScrollView;

/**
 * View binding for the document selection screen, whose root is a ShadowedScrollView with four
 * document buttons and a title.
 */
public final class IxsafenFragmentDocumentSelectionBinding {
    public final DocumentSelectionButton drivingLicence;
    public final DocumentSelectionButton identityCard;
    public final DocumentSelectionButton passport;
    public final DocumentSelectionButton residencePermit;
    private final ShadowedScrollView rootView;
    public final TextView title;

    public static IxsafenFragmentDocumentSelectionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is always inflated without attaching and added by hand afterwards, so a null parent
     * with attachToParent true fails in addView.
     */
    public static IxsafenFragmentDocumentSelectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_document_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Children are looked up in a fixed order and id always holds the one currently being checked,
     * so the exception names the first missing view, not every missing view.
     */
    public static IxsafenFragmentDocumentSelectionBinding bind(View view) {
        int id = R.id.drivingLicence;
        DocumentSelectionButton documentSelectionButton = (DocumentSelectionButton) ViewBindings.findChildViewById(view, id);
        if (documentSelectionButton != null) {
            id = R.id.identityCard;
            DocumentSelectionButton documentSelectionButton2 = (DocumentSelectionButton) ViewBindings.findChildViewById(view, id);
            if (documentSelectionButton2 != null) {
                id = R.id.passport;
                DocumentSelectionButton documentSelectionButton3 = (DocumentSelectionButton) ViewBindings.findChildViewById(view, id);
                if (documentSelectionButton3 != null) {
                    id = R.id.residencePermit;
                    DocumentSelectionButton documentSelectionButton4 = (DocumentSelectionButton) ViewBindings.findChildViewById(view, id);
                    if (documentSelectionButton4 != null) {
                        id = R.id.title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            // The root view is cast without a check, so a layout whose root is not
                            // a ShadowedScrollView throws ClassCastException here.
                            return new IxsafenFragmentDocumentSelectionBinding((ShadowedScrollView) view, documentSelectionButton, documentSelectionButton2, documentSelectionButton3, documentSelectionButton4, textView);
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent; the resource name of the missing id goes
        // into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentDocumentSelectionBinding(ShadowedScrollView shadowedScrollView, DocumentSelectionButton documentSelectionButton, DocumentSelectionButton documentSelectionButton2, DocumentSelectionButton documentSelectionButton3, DocumentSelectionButton documentSelectionButton4, TextView textView) {
        this.rootView = shadowedScrollView;
        this.drivingLicence = documentSelectionButton;
        this.identityCard = documentSelectionButton2;
        this.passport = documentSelectionButton3;
        this.residencePermit = documentSelectionButton4;
        this.title = textView;
    }

    /**
     * Returns the same root as getRoot_2, typed only as View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    public ShadowedScrollView getRoot_2() {
        return this.rootView;
    }
}
