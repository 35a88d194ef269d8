/*
 * Dagger factory that builds ToFaceAlignmentMapper from a FaceAlignmentChecks provider, querying
 * that provider again on each get().
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ToFaceAlignmentMapper_Factory implements Factory<ToFaceAlignmentMapper> {
  private final Provider<FaceAlignmentChecks> faceAlignmentChecksProvider;

  public ToFaceAlignmentMapper_Factory(
      Provider<FaceAlignmentChecks> faceAlignmentChecksProvider) {
    this.faceAlignmentChecksProvider = faceAlignmentChecksProvider;
  }

  @Override
  public ToFaceAlignmentMapper get() {
    return newInstance(faceAlignmentChecksProvider.get());
  }

  public static ToFaceAlignmentMapper_Factory create(
      Provider<FaceAlignmentChecks> faceAlignmentChecksProvider) {
    // Returns a new factory on each call because it captures the given provider, unlike the shared
    // factory for FaceAlignmentChecks.
    return new ToFaceAlignmentMapper_Factory(faceAlignmentChecksProvider);
  }

  /**
   * Builds the mapper directly when a FaceAlignmentChecks is already in hand, bypassing the
   * provider.
   */
  public static ToFaceAlignmentMapper newInstance(FaceAlignmentChecks faceAlignmentChecks) {
    return new ToFaceAlignmentMapper(faceAlignmentChecks);
  }
}
