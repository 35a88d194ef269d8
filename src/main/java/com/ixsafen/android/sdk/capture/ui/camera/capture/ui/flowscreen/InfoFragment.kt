/*
 * Shows an informational step with an icon, a message and confirm and discard buttons. The pressed
 * button is reported with the step id to a weakly held InfoStepActionListener. Unlike the other
 * steps, it reads its ScreenConfig.Info straight from the arguments in onViewCreated instead of
 * keeping it in a field.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.widget.Button
import java.lang.ref.WeakReference

class InfoFragment : FlowFragment() {

    private var infoActionListener: WeakReference<InfoStepActionListener>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(requireView()) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Without an Info config the views keep their layout defaults, but the buttons are
            // still wired below.
            it.getParcelable<ScreenConfig.Info>(KEY_SCREEN_CONFIG)?.let { config ->
                findViewById<ImageView>(R.id.checkIcon).setImageResource(config.iconResId)
                findViewById<TextView>(R.id.infoText).setText(config.infoStringResId)
                findViewById<Button>(R.id.btnConfirm).text = getString(config.confirmButtonResId)
                findViewById<Button>(R.id.btnDiscard).text = getString(config.discardButtonResId)
            }
        }
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // The !! throws on click if the arguments or the step id are missing; newInstance sets
            // both.
            infoActionListener?.get()?.onInfoStepConfirmAction(arguments?.getString(KEY_FLOW_STEP_ID)!!)
        }
        findViewById<Button>(R.id.btnDiscard).setOnClickListener {
            infoActionListener?.get()?.onInfoStepDiscardAction(arguments?.getString(KEY_FLOW_STEP_ID)!!)
        }
    }

    fun setInfoActionListener(infoListener: InfoStepActionListener) {
        // Only a weak reference is kept, so clicks do nothing if the listener was never set or has
        // been collected.
        this.infoActionListener = WeakReference(infoListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.ixsafen_fragment_flow_info
    }

    companion object {

        fun newInstance(stepTag: String, config: ScreenConfig.Info) = InfoFragment().apply {
            arguments = newBundle(stepTag, config)
        }
    }
}
