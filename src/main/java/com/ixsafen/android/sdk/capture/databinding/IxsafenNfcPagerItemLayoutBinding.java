/*
 * Wraps the ixsafen_nfc_pager_item_layout layout, one image and one text under a ConstraintLayout
 * root, in typed fields. inflate builds the tree and delegates to bind, which looks up both
 * children and throws if either is absent, so a returned binding always holds both.
 */
package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixsafen.android.sdk.capture.R;

public final class IxsafenNfcPagerItemLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nfcPagerItemImageView;

  @NonNull
  public final TextView nfcPagerItemText;

  private IxsafenNfcPagerItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nfcPagerItemImageView, @NonNull TextView nfcPagerItemText) {
    this.rootView = rootView;
    this.nfcPagerItemImageView = nfcPagerItemImageView;
    this.nfcPagerItemText = nfcPagerItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenNfcPagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxsafenNfcPagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. It is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ixsafen_nfc_pager_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxsafenNfcPagerItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the text, so when both are absent the error names
    // nfcPagerItemImageView.
    missingId: {
      id = R.id.nfcPagerItemImageView;
      ImageView nfcPagerItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (nfcPagerItemImageView == null) {
        break missingId;
      }

      id = R.id.nfcPagerItemText;
      TextView nfcPagerItemText = ViewBindings.findChildViewById(rootView, id);
      if (nfcPagerItemText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new IxsafenNfcPagerItemLayoutBinding((ConstraintLayout) rootView, nfcPagerItemImageView,
          nfcPagerItemText);
    }
    // getResourceName turns the failing ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
