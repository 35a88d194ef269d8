package com.ixsafen.android.sdk.capture.ui.camera

/**
 * How the back camera's torch behaves while a capture step is shown; AUTO leaves it to the
 * camera's auto-exposure, or to the flow when it drives the torch itself.
 */
enum class TorchMode {
    ON,
    OFF,
    /**
     * In the host's requests, AUTO becomes auto-flash exposure.
     */
    AUTO
}
