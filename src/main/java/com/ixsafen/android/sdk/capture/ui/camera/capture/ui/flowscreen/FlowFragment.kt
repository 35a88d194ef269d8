/*
 * Base for flow step screens. Each subclass names a layout, which is inflated as the fragment's
 * view. A step id and a parcelable ScreenConfig travel through the arguments Bundle under the two
 * keys defined here.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.ixsafen.android.sdk.capture.ui.PageFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig

const val KEY_FLOW_STEP_ID = "KEY_FLOW_STEP_ID"
const val KEY_SCREEN_CONFIG = "KEY_SCREEN_CONFIG"

abstract class FlowFragment : PageFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager itself adds the returned view to the
        // container.
        return inflater
            .inflate(getLayoutId(), container, false)
    }

    /**
     * The bound requires the config to be both a ScreenConfig and Parcelable, so it fits in a
     * single bundle entry under KEY_SCREEN_CONFIG.
     */
    protected fun <T> newBundle(stepId: String, config: T): Bundle
        where T : ScreenConfig, T : Parcelable {
        return Bundle().apply {
            putString(KEY_FLOW_STEP_ID, stepId)
            putParcelable(KEY_SCREEN_CONFIG, config)
        }
    }

    // Returns null when there are no arguments or the stored config is not a ScreenConfig
    protected fun <T> getScreenConfig(): T? where T : ScreenConfig, T : Parcelable {
        return arguments?.getParcelable<T>(KEY_SCREEN_CONFIG) as? T
    }
}
