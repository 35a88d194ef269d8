/*
 * Finds the eight views of the capture screen layout by id and keeps them as typed fields beside
 * the FrameLayout root. inflate builds the layout and then calls bind, which looks the views up in
 * a fixed order and stops at the first one that is absent.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.AutoFitSurfaceView;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.FaceAlignmentView;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.FeedbackLabelView;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.HeadTurnGuidanceView;

/**
 * Binding for the active video capture screen: the camera preview with the alignment, guidance
 * and feedback views over it, and the toolbar, under a FrameLayout root.
 */
public final class IxsafenFragmentActiveVideoCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar avcCaptureToolbar;

  @NonNull
  public final FaceAlignmentView faceAlignmentView;

  /**
   * Typed only as View, so any kind of view with this id binds.
   */
  @NonNull
  public final View faceRectDebuggingView;

  @NonNull
  public final FeedbackLabelView feedbackLabelView;

  @NonNull
  public final ImageView headTurnCompletedView;

  @NonNull
  public final HeadTurnGuidanceView headTurnGuidanceView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final AutoFitSurfaceView previewSurfaceView;

  private IxsafenFragmentActiveVideoCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar avcCaptureToolbar, @NonNull FaceAlignmentView faceAlignmentView,
      @NonNull View faceRectDebuggingView, @NonNull FeedbackLabelView feedbackLabelView,
      @NonNull ImageView headTurnCompletedView, @NonNull HeadTurnGuidanceView headTurnGuidanceView,
      @NonNull FrameLayout previewContainer, @NonNull AutoFitSurfaceView previewSurfaceView) {
    this.rootView = rootView;
    this.avcCaptureToolbar = avcCaptureToolbar;
    this.faceAlignmentView = faceAlignmentView;
    this.faceRectDebuggingView = faceRectDebuggingView;
    this.feedbackLabelView = feedbackLabelView;
    this.headTurnCompletedView = headTurnCompletedView;
    this.headTurnGuidanceView = headTurnGuidanceView;
    this.previewContainer = previewContainer;
    this.previewSurfaceView = previewSurfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenFragmentActiveVideoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxsafenFragmentActiveVideoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters; the root joins it only if attachToParent
    // is set.
    View root = inflater.inflate(R.layout.ixsafen_fragment_active_video_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxsafenFragmentActiveVideoCaptureBinding bind(@NonNull View rootView) {
    int id;
    // id names the first missing view when a lookup breaks out.
    missingId: {
      id = R.id.avcCaptureToolbar;
      // Looks among the root's children and their descendants, not at the root itself.
      Toolbar avcCaptureToolbar = ViewBindings.findChildViewById(rootView, id);
      if (avcCaptureToolbar == null) {
        break missingId;
      }
      id = R.id.faceAlignmentView;
      FaceAlignmentView faceAlignmentView = ViewBindings.findChildViewById(rootView, id);
      if (faceAlignmentView == null) {
        break missingId;
      }
      id = R.id.faceRectDebuggingView;
      View faceRectDebuggingView = ViewBindings.findChildViewById(rootView, id);
      if (faceRectDebuggingView == null) {
        break missingId;
      }
      id = R.id.feedbackLabelView;
      FeedbackLabelView feedbackLabelView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLabelView == null) {
        break missingId;
      }
      id = R.id.headTurnCompletedView;
      ImageView headTurnCompletedView = ViewBindings.findChildViewById(rootView, id);
      if (headTurnCompletedView == null) {
        break missingId;
      }
      id = R.id.headTurnGuidanceView;
      HeadTurnGuidanceView headTurnGuidanceView = ViewBindings.findChildViewById(rootView, id);
      if (headTurnGuidanceView == null) {
        break missingId;
      }
      id = R.id.previewContainer;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }
      // Looked up last; a layout missing both this view and the toolbar reports the toolbar, since
      // the first failure ends the search.
      id = R.id.previewSurfaceView;
      AutoFitSurfaceView previewSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (previewSurfaceView == null) {
        break missingId;
      }
      // The cast expects the layout's root to be a FrameLayout; the views are passed in the order
      // they were checked.
      return new IxsafenFragmentActiveVideoCaptureBinding((FrameLayout) rootView, avcCaptureToolbar,
          faceAlignmentView, faceRectDebuggingView, feedbackLabelView, headTurnCompletedView,
          headTurnGuidanceView, previewContainer, previewSurfaceView);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example the name of previewSurfaceView when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
