/*
 * Shows the recorded capture for review and lets the user confirm or discard it. Either choice is
 * reported with the step id to a weakly held ResultStepActionListener. The ScreenConfig.Result
 * from newInstance supplies the button labels and the media path. onResume plays the file when it
 * exists, onPause stops playback and onDestroyView releases the player. A missing file and a
 * player error take the same route: the confirm button is disabled and a non-cancelable dialog
 * offers only discard.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.widget.Button
import com.ixsafen.android.sdk.capture.ui.widget.ScalableVideoPlayerListener
import com.ixsafen.android.sdk.capture.ui.widget.ScalableVideoPlayerView
import java.io.File
import java.lang.ref.WeakReference

class CaptureResultFragment : FlowFragment(), ScalableVideoPlayerListener {

    private lateinit var screenConfig: ScreenConfig.Result
    private var resultActionListener: WeakReference<ResultStepActionListener>? = null

    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SdkController.getInstance().getSdkComponent().inject(this)
        getScreenConfig<ScreenConfig.Result>()?.let {
            screenConfig = it
        }
    }

    override fun onDestroy() {
        resultActionListener?.clear()
        // Dismissing here keeps the error dialog from staying on screen after the fragment is
        // gone.
        alertDialog?.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The player is released while the view still exists, before super tears it down.
        requireView().findViewById<ScalableVideoPlayerView>(R.id.videoPreview).release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(requireView()) {
        super.onViewCreated(view, savedInstanceState)
        findViewById<Button>(R.id.btnFirstAction).text = getString(screenConfig.confirmButtonResId)
        findViewById<Button>(R.id.btnSecondAction).text = getString(screenConfig.dismissButtonResId)
        findViewById<Button>(R.id.btnFirstAction).setOnClickListener {
            // The step id is read from the arguments at click time. The !! throws if it is absent,
            // but newInstance always sets it.
            resultActionListener?.get()?.onResultStepConfirmAction(requireArguments().getString(KEY_FLOW_STEP_ID)!!)
        }
        findViewById<Button>(R.id.btnSecondAction).setOnClickListener {
            resultActionListener?.get()?.onResultStepDiscardAction(requireArguments().getString(KEY_FLOW_STEP_ID)!!)
        }
    }

    override fun getLayoutId(): Int = R.layout.ixsafen_fragment_flow_capture_result

    override fun onPause() {
        requireView().findViewById<ScalableVideoPlayerView>(R.id.videoPreview).stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // mediaUri is treated as a plain file path. The check runs on every resume, so a file
        // removed while paused is caught on return.
        if (File(screenConfig.mediaUri).exists()) {
            // The listener is set before initPlayer, so callbacks raised during setup can already
            // reach this fragment.
            requireView().findViewById<ScalableVideoPlayerView>(R.id.videoPreview)
                .setListener(this)
            requireView().findViewById<ScalableVideoPlayerView>(R.id.videoPreview)
                .initPlayer(screenConfig.mediaUri)
            requireView().findViewById<ScalableVideoPlayerView>(R.id.videoPreview)
                .setMirrorVideo(false)
        } else {
            onVideoNotFound()
        }
    }

    fun setResultActionListener(resultActionListener: ResultStepActionListener) {
        this.resultActionListener = WeakReference(resultActionListener)
    }

    override fun onVideoStarted() {}

    override fun onVideoPaused() {}

    override fun onVideoFinished() {}

    /**
     * A playback error is handled the same way as a missing file.
     */
    override fun onVideoError() {
        onVideoNotFound()
    }

    private fun onVideoNotFound() = with(requireView()) {
        // Closes any dialog already showing, so repeated failures (for example, an error on each
        // resume) leave only one on screen.
        alertDialog?.dismiss()
        // Confirm stays disabled for the life of this view; nothing here turns it back on.
        findViewById<Button>(R.id.btnFirstAction).isEnabled = false
        alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.ixsafen_video_confirmation_error_no_video))
            .setCancelable(false)
            .setPositiveButton(R.string.ixsafen_video_confirmation_button_secondary) { dialog, _ ->
                dialog.dismiss()
                // This is the dialog's only button, and it reports discard. The user therefore
                // cannot leave the dialog without discarding the step.
                resultActionListener?.get()?.onResultStepDiscardAction(requireArguments().getString(KEY_FLOW_STEP_ID)!!)
            }.create()
            .also { it.show() }
    }

    companion object {

        fun newInstance(
            stepTag: String,
            config: ScreenConfig.Result,
        ) = CaptureResultFragment().apply {
            arguments = newBundle(stepTag, config)
        }
    }
}
