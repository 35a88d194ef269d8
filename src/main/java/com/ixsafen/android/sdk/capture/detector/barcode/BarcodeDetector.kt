package com.ixsafen.android.sdk.capture.detector.barcode

import javax.inject.Inject

/**
 * Detector of the barcode on a document, built by its factory without dependencies.
 */
class BarcodeDetector @Inject constructor()
