package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain

/**
 * Alert shown to the user, sent under [PropertyKey.UI_ALERTS].
 */
data class UiAlerts(val type: UiAlertType) {
    /**
     * Only this type's lower-case name is sent, never the UiAlerts object.
     */
    enum class UiAlertType {
        WARNING
    }
}
