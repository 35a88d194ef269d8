package com.ixsafen.android.sdk.capture.ui.options.stepbuilder;

import com.ixsafen.android.sdk.capture.ui.options.document.DocumentCaptureVariant;

/**
 * Step builder capability for choosing how a document is captured; T lets the call chain return
 * the concrete builder.
 */
public interface DocumentCaptureVariantSelection<T extends BaseDocumentCaptureScreenStepBuilder> {
    /**
     * withCaptureVariant allows to select one of the two different variants
     * {@link com.ixsafen.android.sdk.capture.ui.options.document.DocumentCaptureVariant#PHOTO}
     * and
     * {@link com.ixsafen.android.sdk.capture.ui.options.document.DocumentCaptureVariant#VIDEO} variant.
     *
     * @param variant DocumentCaptureVariant to be used
     * @return instance of the {@link BaseDocumentCaptureScreenStepBuilder}
     */
    T withCaptureVariant(DocumentCaptureVariant variant);
}
