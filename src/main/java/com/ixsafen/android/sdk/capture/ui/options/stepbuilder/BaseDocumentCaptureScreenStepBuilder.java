package com.ixsafen.android.sdk.capture.ui.options.stepbuilder;

import com.ixsafen.android.sdk.capture.ui.options.document.DocumentCaptureVariant;

/**
 * Builder of a document capture step; the document is captured as a photo unless another variant
 * is chosen.
 */
public class BaseDocumentCaptureScreenStepBuilder
        implements DocumentCaptureVariantSelection<BaseDocumentCaptureScreenStepBuilder> {

    protected DocumentCaptureVariant captureVariant = DocumentCaptureVariant.PHOTO;

    @Override
    public BaseDocumentCaptureScreenStepBuilder withCaptureVariant(DocumentCaptureVariant variant) {
        // Returns this so calls can be chained; a later call replaces the earlier variant.
        this.captureVariant = variant;
        return this;
    }
}
