package com.ixsafen.android.sdk.capture

/**
 * Physical format of a document: a plastic card or a folded paper document.
 */
enum class DocumentFormat {
    CARD,
    FOLDED
}
