package com.ixsafen.android.sdk.capture.ui.camera.capture.ui;

import android.content.Intent;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.ixsafen.android.sdk.capture.ui.ErrorDialogFeature;
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView;
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements;
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ToolbarConfig;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment;
import com.ixsafen.android.sdk.capture.upload.ErrorType;

import java.io.File;
import java.util.List;

import kotlin.Pair;

/**
 * Contract between the capture flow presenters and the hosting screen, which also hears overlay
 * events through OverlayView.Listener.
 */
public interface CaptureFlow extends OverlayView.Listener {

	Lifecycle getActivityLifecycle();

	void showLoadingProgress();

	void hideLoadingProgress();

	File getCapturedFilesDir();

	/**
	 * Called when free storage runs low during recording, so the host can stop capturing before
	 * files fail to write.
	 */
	void onStorageThresholdReached();

	void startVideoCapture();

	void stopVideoCapture();

	void captureImage();

	/**
	 * Shows a regular dialog using provided messages
	 *
	 * @param titleRes   resource for the title
	 * @param messageRes resource for the error message
	 */
	void showMessage(@StringRes int titleRes, @StringRes int messageRes, ErrorDialogFeature.Listener listener);

	/**
	 * Shows an error dialog to alert user that some problem has occurred with the provided files
	 */
	void showFileUploadErrorDialog(ErrorType errorType);

	void showFilesNotFoundErrorDialog();

	/**
	 * Provides view measurements where camera is rendered
	 */
	Pair<Integer, Integer> getCameraViewMetrics();

	void setToolbarConfig(ToolbarConfig config);

	void setCameraRequirements(CameraRequirements cameraRequirements);

	void setTheme(ThemeStyle theme);

	/**
	 * The permission names are passed through as given, and the host decides how to ask for them.
	 */
	void requestForPermissions(List<String> permissions);

	/**
	 * Animation resources are boxed Integers, so a null means the screen is shown without that
	 * animation.
	 */
	void showScreen(FlowFragment screen, String screenTag, Integer animationIn, Integer animationOut);

	/**
	 * Screens whose tags are passed here are kept, and everything else in the session is cleared.
	 */
	void cleanUpCaptureSession(String... ignoredTags);

	void finishActivityWithResult(int resultCode, Intent data);

	void finishActivity();

	/**
	 * May return a Fragment that is not a FlowFragment, so callers must check the type before
	 * casting.
	 */
	Fragment findScreenByTag(String screenTag);
}
