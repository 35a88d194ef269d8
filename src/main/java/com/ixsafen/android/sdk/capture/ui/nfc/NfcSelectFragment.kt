/*
 * Shows the NFC choice screen and forwards each of its two buttons to the parent fragment manager
 * as an empty result bundle. The request key alone tells the host which button was tapped.
 * Dependencies are injected in onCreate, before onViewCreated uses screenTracker.
 */
package com.ixsafen.android.sdk.capture.ui.nfc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.databinding.IxsafenFragmentNfcSelectBinding
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.ScreenTracker
import javax.inject.Inject

/**
 * Asks whether to read the document's NFC chip. Its primary and secondary actions are handed to
 * the host as the fragment results [REQUEST_KEY_PRIMARY_ACTION] and [REQUEST_KEY_SECONDARY_ACTION].
 */
class NfcSelectFragment : Fragment() {

    @Inject
    lateinit var screenTracker: ScreenTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before onViewCreated, where the lateinit screenTracker is first used.
        SdkController.getInstance().getSdkComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        IxsafenFragmentNfcSelectBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in onViewCreated, so a recreated view, for example on return from the back stack,
        // is tracked again.
        screenTracker.trackNfcSelect()
        val binding = IxsafenFragmentNfcSelectBinding.bind(view)
        binding.primaryAction.setOnClickListener {
            // The bundle carries nothing. The host must register for these keys on the parent
            // fragment manager, and each tap sets the result again.
            parentFragmentManager.setFragmentResult(REQUEST_KEY_PRIMARY_ACTION, Bundle())
        }
        binding.secondaryAction.setOnClickListener {
            parentFragmentManager.setFragmentResult(REQUEST_KEY_SECONDARY_ACTION, Bundle())
        }
    }

    companion object {
        const val REQUEST_KEY_PRIMARY_ACTION = "ixsafen_nfc_select_primary_action"
        const val REQUEST_KEY_SECONDARY_ACTION = "ixsafen_nfc_select_secondary_action"
    }
}
