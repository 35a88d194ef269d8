package com.ixsafen.android.sdk.capture

/**
 * The kinds of identity document the SDK captures.
 */
enum class DocumentType {
    PASSPORT,
    DRIVING_LICENCE,
    NATIONAL_IDENTITY_CARD,
    RESIDENCE_PERMIT,
    VISA
}
