/*
 * Fetches a guidance video from the repository and republishes the outcome as view states. Each
 * fetch emits Loading at once, then either Success with the file path or Error.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.repository.AVCGuidanceVideoRepository
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.plusAssign

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class AVCGuidanceVideoViewModelImpl(
    private val guidanceVideoRepository: AVCGuidanceVideoRepository,
    private val schedulersProvider: SchedulersProvider
) : AVCGuidanceVideoViewModel {

    /**
     * BehaviorSubject replays the latest state to each new subscriber, and hide exposes it only as
     * a read-only Observable.
     */
    private val guidanceVideoSubject = BehaviorSubject.create<AVCGuidanceVideoViewModel.GuidanceVideoViewState>()
    override val guidanceVideoViewState: Observable<AVCGuidanceVideoViewModel.GuidanceVideoViewState> =
        guidanceVideoSubject.hide()

    private val compositeDisposable = CompositeDisposable()

    override fun fetchGuidanceVideo(location: AVCGuidanceVideoLocation) {
        guidanceVideoSubject.onNext(AVCGuidanceVideoViewModel.GuidanceVideoViewState.Loading)
        // The load runs on the io scheduler and its result is delivered on the ui scheduler, so
        // the subject is fed from the ui thread.
        compositeDisposable += guidanceVideoRepository
            .get(location)
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
            .subscribe(
                { file -> guidanceVideoSubject.onNext(AVCGuidanceVideoViewModel.GuidanceVideoViewState.Success(file.path)) },
                { guidanceVideoSubject.onNext(AVCGuidanceVideoViewModel.GuidanceVideoViewState.Error) }
            )
    }

    override fun onStop() {
        // Once disposed, the container also disposes anything added later, so a fetch after this
        // emits Loading but no result.
        compositeDisposable.dispose()
    }
}
