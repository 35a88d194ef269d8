/*
 * Inflates or binds the feedback label layout and keeps typed references to its FrameLayout root
 * and its one text view.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsafen.android.sdk.capture.R;

/**
 * Binding for the face alignment feedback label: one text view under a FrameLayout root.
 */
public final class IxsafenAvcViewFeedbackLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView feedbackTextView;

  private IxsafenAvcViewFeedbackLabelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView feedbackTextView) {
    this.rootView = rootView;
    this.feedbackTextView = feedbackTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenAvcViewFeedbackLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxsafenAvcViewFeedbackLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the parent still supplies layout
    // parameters; the root is added to it only when attachToParent is set.
    View root = inflater.inflate(R.layout.ixsafen_avc_view_feedback_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxsafenAvcViewFeedbackLabelBinding bind(@NonNull View rootView) {
    int id = R.id.feedbackTextView;
    TextView feedbackTextView = ViewBindings.findChildViewById(rootView, id);
    // A layout without the text view ends in a NullPointerException naming the missing resource.
    if (feedbackTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects the layout's root to be a FrameLayout.
    return new IxsafenAvcViewFeedbackLabelBinding((FrameLayout) rootView, feedbackTextView);
  }
}
