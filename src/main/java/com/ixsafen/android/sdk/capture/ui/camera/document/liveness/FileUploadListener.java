/*
 * Reports an upload's outcome: files not found, uploaded with a response, or failed with an error
 * type.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document.liveness;

import com.ixsafen.android.sdk.capture.upload.ErrorType;

public interface FileUploadListener {

    void onFilesNotFound();

    void onFilesUploaded(DocumentLivenessResponse response);

    void onFileUploadFailed(ErrorType errorType);
}
