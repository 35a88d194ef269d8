package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.host.AVCHostComponent
import com.ixsafen.android.sdk.capture.component.document.internal.utils.viewModels

/**
 * Hosts the active video capture screens as its children. Once the face video is uploaded, the
 * media id is handed to this fragment's parent as the fragment result [REQUEST_KEY], under
 * [KEY_MEDIA_ID].
 */
class AVCHostFragment : Fragment(R.layout.ixsafen_avc_fragment_host) {

    /**
     * Built on attach, before the children restored with this fragment attach and read it.
     */
    internal lateinit var avcComponent: AVCHostComponent
        private set

    private val avcHostViewModel: AVCHostViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built anew on every attach, after super, so the children attaching afterwards find it
        // set.
        avcComponent = AVCHostComponent(SdkController.getInstance().sdkComponent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigator is attached to this view's child manager and detached in onDestroyView, so
        // it never keeps a destroyed view's manager.
        avcHostViewModel.navigator.attach(childFragmentManager, R.id.avcHostContainer)
        // Only on first creation. On restore, the fragment manager brings back the current child
        // itself.
        if (savedInstanceState == null) {
            avcHostViewModel.navigator.replace(AvcCaptureScreen)
        }
    }

    override fun onDestroyView() {
        avcHostViewModel.navigator.detach()
        super.onDestroyView()
    }

    internal fun onFaceVideoUploaded(mediaId: String) {
        // Posted to the manager that holds this fragment. A listener there registered for
        // REQUEST_KEY receives it.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply { putString(KEY_MEDIA_ID, mediaId) })
    }

    companion object {
        const val REQUEST_KEY = "ixsafen_avc_result"
        const val KEY_MEDIA_ID = "ixsafen_avc_media_id"

        fun createInstance() = AVCHostFragment()
    }
}
