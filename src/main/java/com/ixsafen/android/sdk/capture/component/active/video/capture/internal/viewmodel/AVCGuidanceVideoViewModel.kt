/*
 * Contract for fetching a guidance video by location and exposing progress as a stream of loading,
 * success or error states.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import io.reactivex.rxjava3.core.Observable

internal interface AVCGuidanceVideoViewModel {

    sealed interface GuidanceVideoViewState {
        object Loading : GuidanceVideoViewState
        /**
         * Carries the loaded video's path.
         */
        class Success(val videoPath: String) : GuidanceVideoViewState
        object Error : GuidanceVideoViewState
    }

    val guidanceVideoViewState: Observable<GuidanceVideoViewState>

    fun fetchGuidanceVideo(location: AVCGuidanceVideoLocation)

    fun onStop()
}
