package com.ixsafen.android.sdk.capture.detector.face

import javax.inject.Inject

/**
 * Detector of the face photo on a document, built by its factory without dependencies.
 */
class FaceOnDocumentDetector @Inject constructor()
