package com.ixsafen.android.sdk.capture.detector.mrz

import javax.inject.Inject

/**
 * Detector of the machine readable zone of a document, built by its factory without dependencies.
 */
class MRZDetector @Inject constructor()
