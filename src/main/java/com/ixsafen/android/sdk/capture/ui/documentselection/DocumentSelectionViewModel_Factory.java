/*
 * Creates DocumentSelectionViewModel instances from a mix of injected services and values known
 * only at call time. The screen tracker, supported-documents repository and schedulers come from
 * providers held by the factory. The caller passes the country code and document-type list to get.
 * get resolves the providers, then forwards all five values to newInstance, which calls the
 * constructor in the order tracker, repository, schedulers, country, types. The class implements
 * no factory interface itself; DocumentSelectionViewModel_Factory_Impl wraps it to satisfy
 * DocumentSelectionViewModel.Factory.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection;

import com.ixsafen.android.sdk.capture.DocumentType;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.ScreenTracker;
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.SupportedDocumentsRepository;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.utils.CountryCode;
import javax.inject.Provider;

import java.util.List;

public final class DocumentSelectionViewModel_Factory {
  private final Provider<ScreenTracker> screenTrackerProvider;

  private final Provider<SupportedDocumentsRepository> supportedDocumentsRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public DocumentSelectionViewModel_Factory(Provider<ScreenTracker> screenTrackerProvider,
      Provider<SupportedDocumentsRepository> supportedDocumentsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.screenTrackerProvider = screenTrackerProvider;
    this.supportedDocumentsRepositoryProvider = supportedDocumentsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * The runtime arguments pass through unchanged, and docTypes accepts a list of any DocumentType
   * subtype.
   */
  public DocumentSelectionViewModel get(CountryCode countryCode,
      List<? extends DocumentType> docTypes) {
    return newInstance(screenTrackerProvider.get(), supportedDocumentsRepositoryProvider.get(), schedulersProvider.get(), countryCode, docTypes);
  }

  public static DocumentSelectionViewModel_Factory create(
      Provider<ScreenTracker> screenTrackerProvider,
      Provider<SupportedDocumentsRepository> supportedDocumentsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new DocumentSelectionViewModel_Factory(screenTrackerProvider, supportedDocumentsRepositoryProvider, schedulersProvider);
  }

  public static DocumentSelectionViewModel newInstance(ScreenTracker screenTracker,
      SupportedDocumentsRepository supportedDocumentsRepository,
      SchedulersProvider schedulersProvider, CountryCode countryCode,
      List<? extends DocumentType> docTypes) {
    return new DocumentSelectionViewModel(screenTracker, supportedDocumentsRepository, schedulersProvider, countryCode, docTypes);
  }
}
