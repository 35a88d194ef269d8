/*
 * Adapts DocumentSelectionViewModel_Factory to the DocumentSelectionViewModel.Factory interface,
 * so callers supply a country code and document types when they create the view model. The
 * instance create method forwards those arguments to the delegate's get. The static create wraps a
 * new adapter in an InstanceFactory so it can be injected as a Provider.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection;

import com.ixsafen.android.sdk.capture.DocumentType;
import com.ixsafen.android.sdk.capture.utils.CountryCode;
import javax.inject.Provider;

import java.util.List;

import dagger.internal.InstanceFactory;

public final class DocumentSelectionViewModel_Factory_Impl implements DocumentSelectionViewModel.Factory {
  private final DocumentSelectionViewModel_Factory delegateFactory;

  DocumentSelectionViewModel_Factory_Impl(DocumentSelectionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DocumentSelectionViewModel create(CountryCode countryCode,
      List<? extends DocumentType> docTypes) {
    return delegateFactory.get(countryCode, docTypes);
  }

  public static Provider<DocumentSelectionViewModel.Factory> create(
      DocumentSelectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DocumentSelectionViewModel_Factory_Impl(delegateFactory));
  }
}
