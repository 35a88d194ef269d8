package com.ixsafen.android.sdk.capture.ui.camera

import android.graphics.RectF

/**
 * Where the capture shape of an overlay lies, in the overlay view's own coordinates.
 */
data class OverlayMetrics(val visibleCaptureRect: RectF)
