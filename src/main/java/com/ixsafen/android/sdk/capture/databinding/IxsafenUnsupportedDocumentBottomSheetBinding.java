/*
 * Wraps the ixsafen_unsupported_document_bottom_sheet layout, a title, a description and two
 * buttons under a RelativeLayout root, in typed final fields. Both inflate methods build the tree
 * and delegate to bind, which looks up the four required children and throws on the first missing
 * one, so a returned binding has every field set. Unlike the NFC select binding, its buttons are
 * the platform's android.widget.Button.
 */
package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsafen.android.sdk.capture.R;

public final class IxsafenUnsupportedDocumentBottomSheetBinding implements ViewBinding {
  @NonNull
  public final Button alternativeDocument;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button dismiss;

  /**
   * Private and exposed only through getRoot, as the RelativeLayout root of the sheet.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  private IxsafenUnsupportedDocumentBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button alternativeDocument, @NonNull TextView description, @NonNull Button dismiss,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alternativeDocument = alternativeDocument;
    this.description = description;
    this.dismiss = dismiss;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenUnsupportedDocumentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxsafenUnsupportedDocumentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. It is attached below only on request, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ixsafen_unsupported_document_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxsafenUnsupportedDocumentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break reports the first missing view in this order.
    // If description and dismiss are both absent, description is the one named.
    missingId: {
      id = R.id.alternativeDocument;
      Button alternativeDocument = ViewBindings.findChildViewById(rootView, id);
      if (alternativeDocument == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss;
      Button dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Otherwise a ClassCastException
      // is thrown after all four lookups have succeeded.
      return new IxsafenUnsupportedDocumentBottomSheetBinding((RelativeLayout) rootView,
          alternativeDocument, description, dismiss, title);
    }
    // The failing ID is turned into its package:type/entry resource name so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
