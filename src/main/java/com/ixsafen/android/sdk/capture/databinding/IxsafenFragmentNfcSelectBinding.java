/*
 * Wraps the ixsafen_fragment_nfc_select layout in typed final fields for its two action buttons,
 * images, texts, scroll view and containers. Both inflate methods build the view tree and delegate
 * to bind, which looks up ten required child views and throws on the first one it cannot find, so
 * a returned binding has every field set. The layout root must be a RelativeLayout, and getRoot
 * returns it. Two of the field types, Button and ShadowedScrollView, are the SDK's own widget
 * classes, not the platform ones.
 */
package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.ui.widget.Button;
import com.ixsafen.android.sdk.capture.ui.widget.ShadowedScrollView;

public final class IxsafenFragmentNfcSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final ImageView docTypeImage;

  /**
   * Private and exposed only through getRoot, while the child views are public final fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This Button is the SDK's ui.widget.Button, not android.widget.Button, and so is
   * secondaryAction. The view in the layout must be of that class for the typed lookup to succeed.
   */
  @NonNull
  public final Button primaryAction;

  @NonNull
  public final ShadowedScrollView scrollView;

  @NonNull
  public final Button secondaryAction;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final RelativeLayout stepsContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private IxsafenFragmentNfcSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout descriptionContainer, @NonNull ImageView docTypeImage,
      @NonNull Button primaryAction, @NonNull ShadowedScrollView scrollView,
      @NonNull Button secondaryAction, @NonNull ImageView stepIcon, @NonNull TextView stepTitle,
      @NonNull RelativeLayout stepsContainer, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.docTypeImage = docTypeImage;
    this.primaryAction = primaryAction;
    this.scrollView = scrollView;
    this.secondaryAction = secondaryAction;
    this.stepIcon = stepIcon;
    this.stepTitle = stepTitle;
    this.stepsContainer = stepsContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenFragmentNfcSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without parent-derived LayoutParams and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxsafenFragmentNfcSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here and is done by hand below, so parent only supplies
    // LayoutParams. When attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.ixsafen_fragment_nfc_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxsafenFragmentNfcSelectBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which ID is reported. id is set before each lookup, so if both
    // stepIcon and title are missing, the break happens with id equal to R.id.stepIcon.
    missingId: {
      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.docTypeImage;
      ImageView docTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (docTypeImage == null) {
        break missingId;
      }

      id = R.id.primaryAction;
      Button primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Typed as the SDK's ShadowedScrollView, so the layout must declare that class under this
      // ID.
      ShadowedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondaryAction;
      Button secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.stepIcon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.stepsContainer;
      RelativeLayout stepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepsContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. A different root type throws ClassCastException
      // here, after all ten lookups have passed.
      return new IxsafenFragmentNfcSelectBinding((RelativeLayout) rootView, descriptionContainer,
          docTypeImage, primaryAction, scrollView, secondaryAction, stepIcon, stepTitle,
          stepsContainer, subtitle, title);
    }
    // Reached only by a break, and the message carries the resource name of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
