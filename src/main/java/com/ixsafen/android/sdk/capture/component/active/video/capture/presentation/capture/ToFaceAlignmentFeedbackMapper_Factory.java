/*
 * Supplies ToFaceAlignmentFeedbackMapper, which takes no constructor arguments. create always
 * returns the same factory object, held in a nested holder class. get and newInstance, however,
 * build a new mapper on every call.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture;

import dagger.internal.Factory;

public final class ToFaceAlignmentFeedbackMapper_Factory implements Factory<ToFaceAlignmentFeedbackMapper> {
  @Override
  public ToFaceAlignmentFeedbackMapper get() {
    return newInstance();
  }

  public static ToFaceAlignmentFeedbackMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ToFaceAlignmentFeedbackMapper newInstance() {
    return new ToFaceAlignmentFeedbackMapper();
  }

  /**
   * The holder's INSTANCE is created when create first reads it. Java's class-initialisation rules
   * run that creation only once, even when several threads make the first call at the same time.
   */
  private static final class InstanceHolder {
    private static final ToFaceAlignmentFeedbackMapper_Factory INSTANCE = new ToFaceAlignmentFeedbackMapper_Factory();
  }
}
