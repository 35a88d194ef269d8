package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.WatermarkView;

/**
 * Binding for the face alignment layout, a merge layout: its views are added straight to the
 * parent, which is also the root.
 */
public final class IxsafenAvcViewFaceAlignmentBinding implements ViewBinding {
  /**
   * The parent passed to inflate, since a merge layout has no root of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WatermarkView watermark;

  private IxsafenAvcViewFaceAlignmentBinding(@NonNull View rootView,
      @NonNull WatermarkView watermark) {
    this.rootView = rootView;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A merge layout needs its parent, to which it is always attached.
   */
  @NonNull
  public static IxsafenAvcViewFaceAlignmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Java callers are not held to @NonNull, so a null parent fails here with its name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a parent attaches the merged views to it.
    inflater.inflate(R.layout.ixsafen_avc_view_face_alignment, parent);
    // The views now sit directly under the parent, so they are looked up there.
    return bind(parent);
  }

  @NonNull
  public static IxsafenAvcViewFaceAlignmentBinding bind(@NonNull View rootView) {
    // A missing view throws with its resource name rather than binding a null.
    int id = R.id.watermark;
    WatermarkView watermark = ViewBindings.findChildViewById(rootView, id);
    if (watermark == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new IxsafenAvcViewFaceAlignmentBinding(rootView, watermark);
  }
}
