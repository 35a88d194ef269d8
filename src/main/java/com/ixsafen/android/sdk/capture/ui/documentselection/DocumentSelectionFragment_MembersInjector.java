/*
 * Supplies a DocumentSelectionFragment with its view-model factory by writing the fragment's
 * factory field. injectMembers fetches the factory from the provider held since construction and
 * passes it to the static injectFactory, which does the assignment. Injection has to run before
 * the fragment reads that field, or the fragment finds it unset.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DocumentSelectionFragment_MembersInjector implements MembersInjector<DocumentSelectionFragment> {
  private final Provider<DocumentSelectionViewModel.Factory> factoryProvider;

  public DocumentSelectionFragment_MembersInjector(
      Provider<DocumentSelectionViewModel.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<DocumentSelectionFragment> create(
      Provider<DocumentSelectionViewModel.Factory> factoryProvider) {
    return new DocumentSelectionFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(DocumentSelectionFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(DocumentSelectionFragment instance,
      DocumentSelectionViewModel.Factory factory) {
    instance.factory = factory;
  }
}
