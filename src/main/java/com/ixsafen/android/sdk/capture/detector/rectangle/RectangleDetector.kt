package com.ixsafen.android.sdk.capture.detector.rectangle

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import javax.inject.Inject

/**
 * Detector of a document's rectangle; [transformer] maps its frame coordinates onto the overlay.
 */
class RectangleDetector @Inject constructor(
    transformer: RectangleTransformer,
    schedulersProvider: SchedulersProvider
)
