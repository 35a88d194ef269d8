package com.ixsafen.android.sdk.capture.common.result

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Short vibrations through the view, so they follow the user's touch feedback setting; no view, no
 * vibration.
 */
internal class HapticFeedback {

    fun performTap(view: View?) {
        view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    /**
     * CONFIRM and REJECT exist only from API 30 (R). Older devices get LONG_PRESS for both success
     * and error.
     */
    fun performSuccess(view: View?) {
        view?.performHapticFeedback(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM
            else HapticFeedbackConstants.LONG_PRESS
        )
    }

    fun performError(view: View?) {
        view?.performHapticFeedback(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.REJECT
            else HapticFeedbackConstants.LONG_PRESS
        )
    }
}
