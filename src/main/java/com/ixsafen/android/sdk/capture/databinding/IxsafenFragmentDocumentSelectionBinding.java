/*
 * Binds the document-selection layout to typed fields. inflate builds the view tree from
 * R.layout.ixsafen_fragment_document_selection and passes it to bind, which looks up the four
 * DocumentSelectionButton children and the title by ID. The constructor is private, so bind is the
 * only way to get an instance, and an instance is returned only when every lookup succeeded.
 * getRoot exposes the root, kept as a ShadowedScrollView.
 */
package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.document.selection.DocumentSelectionButton;
import com.ixsafen.android.sdk.capture.ui.widget.ShadowedScrollView;

public final class IxsafenFragmentDocumentSelectionBinding {
    public final DocumentSelectionButton drivingLicence;
    public final DocumentSelectionButton identityCard;
    public final DocumentSelectionButton passport;
    public final DocumentSelectionButton residencePermit;
    private final ShadowedScrollView rootView;
    public final TextView title;

    public static IxsafenFragmentDocumentSelectionBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the inflater has no container to build layout params for the root,
        // and the view is left unattached.
        return inflate(layoutInflater, null, false);
    }

    public static IxsafenFragmentDocumentSelectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, and attaching is done by addView below instead;
        // passing the parent still lets the inflater build layout params for it. attachToParent
        // set to true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_document_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static IxsafenFragmentDocumentSelectionBinding bind(View view) {
        // id always holds the ID of the latest lookup, so the throw at the end names the first
        // missing view. For example, if passport and title are both absent, the chain stops at
        // passport and reports it.
        int id = R.id.drivingLicence;
        DocumentSelectionButton drivingLicence = ViewBindings.findChildViewById(view, id);
        if (drivingLicence != null) {
            id = R.id.identityCard;
            DocumentSelectionButton identityCard = ViewBindings.findChildViewById(view, id);
            if (identityCard != null) {
                id = R.id.passport;
                DocumentSelectionButton passport = ViewBindings.findChildViewById(view, id);
                if (passport != null) {
                    id = R.id.residencePermit;
                    DocumentSelectionButton residencePermit = ViewBindings.findChildViewById(view, id);
                    if (residencePermit != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            // The root itself is cast and not looked up, so a layout whose root is
                            // not a ShadowedScrollView fails here with a ClassCastException rather
                            // than with the message below.
                            return new IxsafenFragmentDocumentSelectionBinding((ShadowedScrollView) view, drivingLicence, identityCard, passport, residencePermit, title);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentDocumentSelectionBinding(ShadowedScrollView rootView, DocumentSelectionButton drivingLicence, DocumentSelectionButton identityCard, DocumentSelectionButton passport, DocumentSelectionButton residencePermit, TextView title) {
        this.rootView = rootView;
        this.drivingLicence = drivingLicence;
        this.identityCard = identityCard;
        this.passport = passport;
        this.residencePermit = residencePermit;
        this.title = title;
    }

    public ShadowedScrollView getRoot() {
        return this.rootView;
    }
}
