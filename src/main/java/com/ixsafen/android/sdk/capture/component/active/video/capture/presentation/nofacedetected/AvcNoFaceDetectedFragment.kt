/*
 * Shows the no-face screen and, on the try-again button, replaces itself with a new capture screen
 * through the host's navigator.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.nofacedetected

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AVCHostViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AvcCaptureScreen
import com.ixsafen.android.sdk.capture.component.document.internal.utils.viewModels

/**
 * Tells that no face was found in time and leads back to the capture.
 */
internal class AvcNoFaceDetectedFragment : Fragment(R.layout.ixsafen_avc_fragment_no_face_detected) {

    /**
     * Taken from the parent fragment's store, so this is the same view model, and navigator, that
     * the host attached to its container.
     */
    private val avcHostViewModel: AVCHostViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<View>(view, R.id.avcNoFaceTryAgainButton).setOnClickListener {
            avcHostViewModel.navigator.replace(AvcCaptureScreen)
        }
    }
}
