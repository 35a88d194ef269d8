/*
 * Dagger members injector for BaseFlow: it holds a provider of DocumentConfigurationManager and,
 * on injectMembers, takes one value from it and writes it into the flow's field.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow;

import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFlow_MembersInjector implements MembersInjector<BaseFlow> {
    private final Provider<DocumentConfigurationManager> documentConfigurationManagerProvider;

    public BaseFlow_MembersInjector(Provider<DocumentConfigurationManager> documentConfigurationManagerProvider) {
        this.documentConfigurationManagerProvider = documentConfigurationManagerProvider;
    }

    public static MembersInjector<BaseFlow> create(Provider<DocumentConfigurationManager> documentConfigurationManagerProvider) {
        return new BaseFlow_MembersInjector(documentConfigurationManagerProvider);
    }

    public static void injectDocumentConfigurationManager(BaseFlow flow,
            DocumentConfigurationManager documentConfigurationManager) {
        // Direct field assignment, so the field in BaseFlow must stay visible to this package;
        // making it private breaks this line.
        flow.documentConfigurationManager = documentConfigurationManager;
    }

    @Override
    public void injectMembers(BaseFlow flow) {
        // Calling this again overwrites the field with a fresh provider value.
        injectDocumentConfigurationManager(flow, documentConfigurationManagerProvider.get());
    }
}
