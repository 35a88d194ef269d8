package com.ixsafen.android.sdk.capture.ui.camera.capture

/**
 * How the document video is recorded: [videoQuality] is a CamcorderProfile quality (6 = 1080p),
 * [maxDurationMs] stops the recorder on its own.
 */
data class VideoCaptureConfig(
    val isAudioEnabled: Boolean,
    val maxDurationMs: Int,
    val videoQuality: Int,
    val videoBitRate: Int,
    val videoFrameRate: Int
)
