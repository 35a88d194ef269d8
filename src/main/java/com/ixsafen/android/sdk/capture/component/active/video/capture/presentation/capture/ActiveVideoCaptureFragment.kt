/*
 * Runs the screen of an active video capture. It turns a stream of view states from
 * ActiveVideoCaptureViewModel into visibility, alpha and haptic changes on the bound views, and it
 * tells the parent host to replace this screen with a no-face screen or a confirmation screen.
 * Dependencies are injected in onAttach from the parent AVCHostFragment's component. onViewCreated
 * then binds the views, sets up the preview surface whose callback starts the camera controller,
 * and subscribes to both view-model streams. onStart passes the measured preview area to the view
 * model. Timed steps run through their own disposable, which is cleared on stop and whenever face
 * alignment restarts, so any pending timer is cancelled at those points.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.result.HapticFeedback
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SurfaceSizeProvider
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.FaceAlignmentFeedback
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCHostFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCHostViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AvcConfirmationScreen
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AvcNoFaceDetectedScreen
import com.ixsafen.android.sdk.capture.component.document.internal.utils.viewModels
import com.ixsafen.android.sdk.capture.databinding.IxsafenFragmentActiveVideoCaptureBinding
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@SuppressWarnings("TooManyFunctions")
internal class ActiveVideoCaptureFragment :
    Fragment(R.layout.ixsafen_fragment_active_video_capture) {

    companion object {
        /**
         * Wait after DelayStartRecording before startRecording is called: 1000 ms, or one second.
         */
        const val START_RECORDING_DELAY_MILLISECONDS = 1000L
        /**
         * Wait after RecordingFinished, 2000 ms, so the completed view and the success haptic are
         * seen before the confirmation screen replaces this one.
         */
        const val FINISH_RECORDING_DELAY_MILLISECONDS = 2000L

        fun createInstance() = ActiveVideoCaptureFragment()
    }

    /**
     * Holds the view-state and feedback subscriptions of the current view: they are subscribed in
     * onViewCreated and cleared in onDestroyView, so a recreated view subscribes afresh.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds only the timers made by delay(). It is kept apart from compositeDisposable so these
     * timers can be cancelled without dropping the view-state subscriptions.
     */
    private val delayRecordingDisposable = CompositeDisposable()
    private var _binding: IxsafenFragmentActiveVideoCaptureBinding? = null

    /**
     * Valid only between onViewCreated and onDestroyView; any read outside that window throws a
     * NullPointerException from the !! operator.
     */
    private val binding: IxsafenFragmentActiveVideoCaptureBinding
        get() = _binding!!

    /**
     * Scoped to the parent fragment, so it is the host's instance. Its navigator is used here to
     * replace this screen.
     */
    private val avcHostViewModel: AVCHostViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @Inject
    lateinit var viewModel: ActiveVideoCaptureViewModel

    @Inject
    lateinit var headTurnGuidanceViewModel: HeadTurnGuidanceViewModel

    @Inject
    lateinit var analytics: IxsafenAnalytics

    @Inject
    lateinit var cameraController: IxsafenCameraController

    @Inject
    lateinit var surfaceSizeProvider: SurfaceSizeProvider

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as AVCHostFragment)
            .avcComponent
            .activeVideoCaptureFragmentComponentFactory()
            .create()
            .inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
        // If onDestroyView already cleared this composite, clearing it again does nothing.
        compositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the view subscriptions before the binding is released, so no emission reaches a
        // null binding.
        compositeDisposable.clear()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        with(binding.previewContainer) {
            // Posting defers the read until after layout, so width and height are measured. For
            // example, a 1080x1920 container gives IxsafenRectF(0, 0, 1080, 1920).
            post {
                val availableSpace = IxsafenRectF(
                    left = 0f,
                    top = 0f,
                    right = width.toFloat(),
                    bottom = height.toFloat()
                )
                viewModel.onStart(availableSpace)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels any pending start or finish timer before the view model stops, so neither
        // startRecording nor the navigation runs while the fragment is stopped.
        delayRecordingDisposable.clear()
        viewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = IxsafenFragmentActiveVideoCaptureBinding.bind(view)
        // Each setup step below reads the binding, so it must be assigned first.
        setupToolbar()
        setupPreviewSurface()
        // Must run before observeViewState, because the state handlers call reset and
        // onViewDisplayed on this view.
        binding.headTurnGuidanceView.initialize(
            viewModel = headTurnGuidanceViewModel,
            hapticFeedback = hapticFeedback
        )
        viewModel.trackScreenAnalyticsEvent()
        observeViewState()
        observeFaceAlignmentFeedback()
        observeDetectedFace()
    }

    // Detected face rectangles are not observed; this is a no-op.
    private fun observeDetectedFace() {}

    private fun setupPreviewSurface() {
        binding.previewSurfaceView.setup(
            previewSize = surfaceSizeProvider.getPreviewSize()
        ) {
            binding.previewSurfaceView.post {
                cameraController.initialize(binding.previewSurfaceView.holder.surface)
            }
        }
    }

    private fun observeViewState() {
        compositeDisposable += viewModel.viewState.subscribe { viewState ->
            when (viewState) {
                // Both alignment states show the alignment overlays and hide head-turn guidance.
                // They also clear the delay timers, so a start timer left from an earlier
                // DelayStartRecording is cancelled when the state falls back to alignment.
                ActiveVideoCaptureViewModel.ViewState.Initial.INSTANCE,
                ActiveVideoCaptureViewModel.ViewState.FaceAlignment.INSTANCE,
                -> {
                    binding.faceAlignmentView.isVisible = true
                    binding.faceRectDebuggingView.isVisible = true
                    // With alpha 0 the guidance view stays laid out but is not seen.
                    // RecordingStarted sets it back to 1.
                    binding.headTurnGuidanceView.alpha = 0.0F
                    binding.headTurnGuidanceView.reset()
                    binding.headTurnCompletedView.isVisible = false
                    delayRecordingDisposable.clear()
                }
                ActiveVideoCaptureViewModel.ViewState.FaceAlignmentTimeout.INSTANCE -> {
                    avcHostViewModel.navigator.replace(
                        AvcNoFaceDetectedScreen
                    )
                }
                // startRecording runs one second later on the UI scheduler, unless onStop or an
                // alignment state clears the timer first.
                ActiveVideoCaptureViewModel.ViewState.DelayStartRecording.INSTANCE -> {
                    delay(START_RECORDING_DELAY_MILLISECONDS) {
                        viewModel.startRecording()
                    }
                }
                ActiveVideoCaptureViewModel.ViewState.RecordingStarted.INSTANCE -> {
                    hapticFeedback.performTap(
                        view = requireView().findViewById(R.id.headTurnGuidanceView)
                    )
                    // Recording swaps the alignment overlays for fully opaque head-turn guidance.
                    binding.faceAlignmentView.isVisible = false
                    binding.faceRectDebuggingView.isVisible = false
                    binding.headTurnGuidanceView.alpha = 1.0F
                    binding.headTurnGuidanceView.onViewDisplayed()
                }
                // The video file path is read when the two-second timer fires, not when this state
                // arrives.
                ActiveVideoCaptureViewModel.ViewState.RecordingFinished.INSTANCE -> {
                    binding.headTurnGuidanceView.alpha = 0.0F
                    binding.headTurnCompletedView.isVisible = true
                    hapticFeedback.performSuccess(
                        view = requireView().findViewById(R.id.headTurnCompletedView)
                    )
                    delay(FINISH_RECORDING_DELAY_MILLISECONDS) {
                        avcHostViewModel.navigator.replace(
                            AvcConfirmationScreen(
                                cameraController.getVideoFilePath()
                            )
                        )
                    }
                }
                ActiveVideoCaptureViewModel.ViewState.RecordingTimeout.INSTANCE -> {
                    // The dialog cannot be cancelled, so the view model hears of it only through
                    // the primary button.
                    showRecordingTimeoutDialog {
                        viewModel.onRecordingTimeoutAlertDialogDismissed()
                    }
                }
                ActiveVideoCaptureViewModel.ViewState.RecordingIsTooShort.INSTANCE -> {
                    // The error haptic fires before the dialog opens.
                    hapticFeedback.performError(
                        view = requireView().findViewById(R.id.headTurnCompletedView)
                    )
                    showRecordingIsTooShortDialog {
                        viewModel.onRecordingTooShortAlertDialogDismissed()
                    }
                }
            }
        }
    }

    private fun observeFaceAlignmentFeedback() {
        // Each emission goes to handleFaceAlignmentFeedback, which maps it to one string resource
        // or to hiding the label.
        compositeDisposable += viewModel.faceAlignmentFeedback.subscribe(::handleFaceAlignmentFeedback)
    }

    private fun handleFaceAlignmentFeedback(feedback: FaceAlignmentFeedback) {
        when (feedback) {
            FaceAlignmentFeedback.ShowFeedback.MoveBack.INSTANCE -> showFeedback(
                R.string.ixsafen_avc_face_alignment_feedback_move_back
            )
            FaceAlignmentFeedback.ShowFeedback.MoveCloser.INSTANCE -> showFeedback(
                R.string.ixsafen_avc_face_alignment_feedback_move_closer
            )
            FaceAlignmentFeedback.ShowFeedback.FaceNotDetected.INSTANCE -> showFeedback(
                R.string.ixsafen_avc_face_alignment_feedback_no_face_detected
            )
            FaceAlignmentFeedback.ShowFeedback.FaceNotCentered.INSTANCE -> showFeedback(
                R.string.ixsafen_avc_face_alignment_feedback_face_not_centered
            )
            // Hiding leaves the last text in place; the next showFeedback overwrites it.
            FaceAlignmentFeedback.HideFeedback.INSTANCE -> hideFeedback()
        }
    }

    /**
     * The cast throws unless the host activity is an AppCompatActivity. The current action bar is
     * hidden, the capture toolbar becomes the action bar, and its title is blanked.
     */
    private fun setupToolbar() = with(requireActivity() as AppCompatActivity) {
        supportActionBar?.hide()
        setSupportActionBar(binding.avcCaptureToolbar)
        supportActionBar?.title = ""
    }

    /**
     * Both delays share one composite, so clearing it cancels every pending action at once. The
     * timer runs on the timer scheduler, and observeOn moves the action to the UI scheduler
     * because the actions touch views and navigation.
     */
    private fun delay(delayMilliseconds: Long, action: () -> Unit) {
        delayRecordingDisposable += Completable.timer(
            delayMilliseconds,
            TimeUnit.MILLISECONDS,
            schedulersProvider.timer
        )
            .observeOn(schedulersProvider.ui)
            .subscribe(action)
    }

    private fun showFeedback(@StringRes feedback: Int) {
        binding.feedbackLabelView.apply {
            isVisible = true
            // The string resource is resolved before it is set, and the label is made visible
            // first.
            setText(context.getString(feedback))
        }
    }

    private fun hideFeedback() {
        binding.feedbackLabelView.isVisible = false
    }

    // Recording timeout

    private fun showRecordingTimeoutDialog(action: () -> Unit) = showAlertDialog(
        R.string.ixsafen_avc_face_capture_alert_timeout_title,
        R.string.ixsafen_avc_face_capture_alert_timeout_body,
        R.string.ixsafen_avc_face_capture_alert_timeout_button_primary,
        action
    )

    /**
     * Shown when the view model reports the recording as too short. It follows the error haptic
     * triggered in observeViewState.
     */
    private fun showRecordingIsTooShortDialog(action: () -> Unit) = showAlertDialog(
        R.string.ixsafen_avc_face_capture_alert_too_fast_title,
        R.string.ixsafen_avc_face_capture_alert_too_fast_body,
        R.string.ixsafen_avc_face_capture_alert_too_fast_button_primary,
        action
    )

    /**
     * Builds a non-cancelable dialog with one positive button, so back presses and outside taps
     * cannot close it without the action.
     */
    private fun showAlertDialog(
        @StringRes title: Int,
        @StringRes body: Int,
        @StringRes primaryButton: Int,
        action: () -> Unit
    ) = AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(body)
        .setPositiveButton(primaryButton) { dialog: DialogInterface, _ ->
            dialog.dismiss()
            // The action runs after the dismiss, so the view-model callback follows the closing of
            // the dialog.
            action()
        }
        .setCancelable(false)
        .create()
        .show()
}
