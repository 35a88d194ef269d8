/*
 * Adds no behavior to BaseFlowPresenter and only declares a view contract: receiving document
 * processing results, capturing the current frame, clearing edges.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import com.ixsafen.android.sdk.capture.internal.validation.DocumentProcessingResults;

public class ImageProcessingCapturePresenter extends BaseFlowPresenter {

	public interface ImageProcessingView {

		void onImageProcessingResult(DocumentProcessingResults processingResults);

		void captureCurrentFrame();

		void clearEdges();
	}
}
