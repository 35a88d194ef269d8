/*
 * Callbacks for a video player's start, pause, finish and error events.
 */
package com.ixsafen.android.sdk.capture.ui.widget;

public interface ScalableVideoPlayerListener {
    void onVideoStarted();
    void onVideoPaused();
    void onVideoFinished();
    void onVideoError();
}
