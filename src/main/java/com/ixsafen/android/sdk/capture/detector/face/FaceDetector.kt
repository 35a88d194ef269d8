package com.ixsafen.android.sdk.capture.detector.face

import javax.inject.Inject

/**
 * Detector of a face in a frame, built by its factory without dependencies.
 */
class FaceDetector @Inject constructor()
