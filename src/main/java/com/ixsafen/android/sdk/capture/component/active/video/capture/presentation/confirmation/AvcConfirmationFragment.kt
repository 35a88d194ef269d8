/*
 * Plays the recorded video on a loop and, when the upload button is pressed, sends it as a
 * multipart request together with a type field and the device model as JSON. Its dependencies come
 * from the host fragment's component when it attaches, so it must be a child of AVCHostFragment.
 * During an upload the button is disabled and progress shown; success shows a confirmation and
 * passes the returned media id to the host, failure shows the mapped error message and enables the
 * button again.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.confirmation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util.ThrowableToErrorMessageMapper
import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.ActiveVideoCaptureApi
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.host.AVCHostComponent
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCHostFragment
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.LivenessEventsCurrent
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Plays the recorded face video and uploads it on confirm; the media id goes to the host, a failure
 * shows its message and leaves the upload button for another try.
 */
internal class AvcConfirmationFragment : Fragment(R.layout.ixsafen_avc_fragment_confirmation) {

    private lateinit var avcComponent: AVCHostComponent
    private lateinit var api: ActiveVideoCaptureApi
    private lateinit var errorMessageMapper: ThrowableToErrorMessageMapper
    private lateinit var analytics: IxsafenAnalytics
    private lateinit var schedulersProvider: SchedulersProvider
    private val compositeDisposable = CompositeDisposable()

    /**
     * An absent argument gives an empty path rather than null.
     */
    private val videoPath: String
        get() = requireArguments().getString(KEY_VIDEO_PATH).orEmpty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails unless the parent is AVCHostFragment; the host builds its component in
        // its own onAttach, before its children attach.
        avcComponent = (parentFragment as AVCHostFragment).avcComponent
        api = avcComponent.activeVideoCaptureApi()
        errorMessageMapper = avcComponent.throwableToErrorMessageMapper()
        analytics = avcComponent.analyticsProvider.get()
        schedulersProvider = avcComponent.schedulersProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track(LivenessEventsCurrent.FaceVideoConfirmation)
        ViewCompat.requireViewById<VideoView>(view, R.id.avcConfirmationVideo).apply {
            setVideoPath(videoPath)
            // The player is only handed over once prepared, so looping is set there.
            setOnPreparedListener { player -> player.isLooping = true }
            start()
        }
        ViewCompat.requireViewById<Button>(view, R.id.avcConfirmationUploadButton).setOnClickListener { upload(view) }
    }

    override fun onDestroyView() {
        // Clearing cancels a running upload when the view goes, so its callbacks do not touch
        // views that no longer exist; the container stays usable for the next view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun upload(view: View) {
        val button = ViewCompat.requireViewById<Button>(view, R.id.avcConfirmationUploadButton)
        val progress = ViewCompat.requireViewById<ProgressBar>(view, R.id.avcConfirmationProgress)
        val message = ViewCompat.requireViewById<TextView>(view, R.id.avcConfirmationMessage)
        // A disabled button keeps a second press from starting another upload while one runs.
        button.isEnabled = false
        progress.isVisible = true
        message.isVisible = false
        analytics.track(LivenessEventsCurrent.FaceVideoUploadStarted)
        // Read on the io scheduler's clock; the completion event reports the milliseconds elapsed
        // on that same clock.
        val startMilliseconds = schedulersProvider.io.now(TimeUnit.MILLISECONDS)
        val file = File(videoPath)
        // Three parts: the video file under the face part name with its file name and video/mp4
        // type, the text face_video, and a JSON object holding the device model.
        compositeDisposable += api.uploadFaceScan(
            MultipartBody.Part.createFormData(FACE_PART, file.name, RequestBody.create(MediaType.get(VIDEO_MEDIA_TYPE), file)),
            RequestBody.create(MediaType.get(TEXT_MEDIA_TYPE), FACE_VIDEO_TYPE),
            RequestBody.create(
                MediaType.get(JSON_MEDIA_TYPE),
                avcComponent.gson().toJson(mapOf(DEVICE_MODEL_KEY to avcComponent.deviceUtils().getDeviceModel()))
            )
        )
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
            .doFinally { progress.isVisible = false }
            .subscribe({ response ->
                analytics.track(
                    LivenessEventsCurrent.FaceVideoUploadCompleted(
                        schedulersProvider.io.now(TimeUnit.MILLISECONDS) - startMilliseconds
                    )
                )
                message.setText(R.string.ixsafen_avc_confirmation_uploaded)
                message.isVisible = true
                (parentFragment as AVCHostFragment).onFaceVideoUploaded(response.mediaId)
            }, { error ->
                message.text = errorMessageMapper.map(error)
                message.isVisible = true
                // Enabled again only on failure so the user can retry; after success it stays
                // disabled.
                button.isEnabled = true
            })
    }

    companion object {
        private const val KEY_VIDEO_PATH = "video_path"
        private const val FACE_PART = "face"
        private const val FACE_VIDEO_TYPE = "face_video"
        private const val DEVICE_MODEL_KEY = "device_model"
        private const val VIDEO_MEDIA_TYPE = "video/mp4"
        private const val TEXT_MEDIA_TYPE = "text/plain"
        private const val JSON_MEDIA_TYPE = "application/json"

        /**
         * The path goes into the arguments so it survives the fragment being recreated.
         */
        fun createInstance(videoPath: String) = AvcConfirmationFragment().apply {
            arguments = Bundle().apply { putString(KEY_VIDEO_PATH, videoPath) }
        }
    }
}
