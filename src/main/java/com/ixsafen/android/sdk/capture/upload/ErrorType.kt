package com.ixsafen.android.sdk.capture.upload

/**
 * Why an upload failed; each kind gets its own dialog.
 */
sealed class ErrorType {
    object TokenExpired : ErrorType()
    /**
     * Carries the failure's text for its dialog; it may be null.
     */
    data class InvalidCertificate(val message: String?) : ErrorType()
    object Network : ErrorType()
    object Generic : ErrorType()
}
