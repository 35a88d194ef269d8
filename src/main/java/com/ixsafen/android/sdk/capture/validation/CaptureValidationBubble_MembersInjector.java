/*
 * Injects a CaptureValidationBubblePresenter.Factory into a CaptureValidationBubble by writing the
 * bubble's captureValidationBubblePresenterFactory field. The provider given at construction, or
 * through create, is resolved once per injectMembers call. The static helper then performs the
 * assignment.
 */
package com.ixsafen.android.sdk.capture.validation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CaptureValidationBubble_MembersInjector implements MembersInjector<CaptureValidationBubble> {
  private final Provider<CaptureValidationBubblePresenter.Factory> captureValidationBubblePresenterFactoryProvider;

  public CaptureValidationBubble_MembersInjector(
      Provider<CaptureValidationBubblePresenter.Factory> captureValidationBubblePresenterFactoryProvider) {
    this.captureValidationBubblePresenterFactoryProvider = captureValidationBubblePresenterFactoryProvider;
  }

  public static MembersInjector<CaptureValidationBubble> create(
      Provider<CaptureValidationBubblePresenter.Factory> captureValidationBubblePresenterFactoryProvider) {
    return new CaptureValidationBubble_MembersInjector(captureValidationBubblePresenterFactoryProvider);
  }

  @Override
  public void injectMembers(CaptureValidationBubble instance) {
    // The field is assigned directly rather than through a constructor, so the bubble's presenter
    // factory stays unset until this runs.
    injectCaptureValidationBubblePresenterFactory(instance, captureValidationBubblePresenterFactoryProvider.get());
  }

  public static void injectCaptureValidationBubblePresenterFactory(
      CaptureValidationBubble instance,
      CaptureValidationBubblePresenter.Factory captureValidationBubblePresenterFactory) {
    instance.captureValidationBubblePresenterFactory = captureValidationBubblePresenterFactory;
  }
}
