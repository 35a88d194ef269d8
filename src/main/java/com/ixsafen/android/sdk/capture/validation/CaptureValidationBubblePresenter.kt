/*
 * Debounces the bubble's show and hide commands, and forwards content changes to the view only
 * when they differ. It keeps whether the bubble is shown, when it was shown by the timer
 * scheduler's clock, and a pending delayed hide. A hide that arrives early is scheduled for the
 * rest of MIN_VISIBLE_MS.
 */
package com.ixsafen.android.sdk.capture.validation

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.rxDispose
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.Content
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.FocusType
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.VisibilityCommand
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Commands arrive once per camera frame, so a shown bubble stays at least [MIN_VISIBLE_MS] before a
 * hide takes effect and the bubble does not flicker; a new show cancels a pending hide.
 */
class CaptureValidationBubblePresenter(
    private val view: View,
    private val schedulersProvider: SchedulersProvider
) {

    interface View {
        fun showContent(content: Content)
        fun show(focusType: FocusType)
        fun hide()
    }

    private var content: Content? = null
    private var visible = false
    private var shownAtMs = 0L
    private var pendingHide: Disposable? = null

    fun onContentChanged(content: Content) {
        // Equal content, compared by data class equality, is not pushed to the view again.
        if (content == this.content) return
        this.content = content
        view.showContent(content)
    }

    fun onVisibilityCommand(command: VisibilityCommand) {
        when (command) {
            is VisibilityCommand.Visible -> {
                pendingHide.rxDispose()
                // A show while the bubble is already visible keeps the first shownAtMs, so the
                // minimum time counts from the first show.
                if (!visible) {
                    visible = true
                    shownAtMs = now()
                    view.show(command.focusType)
                }
            }
            is VisibilityCommand.Invisible -> {
                // A null pendingHide gives null, not false, so it does not block; a live scheduled
                // hide does.
                if (!visible || pendingHide?.isDisposed == false) return
                // Shown at 1000 and asked to hide at 1300, remaining is 700 and the hide is
                // scheduled 700 ms later; at 2500 remaining is -500 and the bubble hides at once.
                val remaining = MIN_VISIBLE_MS - (now() - shownAtMs)
                if (remaining <= 0) {
                    hide()
                } else {
                    pendingHide = Observable.timer(remaining, TimeUnit.MILLISECONDS, schedulersProvider.timer)
                        .observeOn(schedulersProvider.ui)
                        .subscribe { hide() }
                }
            }
        }
    }

    fun clear() {
        pendingHide.rxDispose()
    }

    private fun hide() {
        visible = false
        view.hide()
    }

    private fun now() = schedulersProvider.timer.now(TimeUnit.MILLISECONDS)

    class Factory @Inject constructor(private val schedulersProvider: SchedulersProvider) {
        fun create(view: View) = CaptureValidationBubblePresenter(view, schedulersProvider)
    }

    private companion object {
        const val MIN_VISIBLE_MS = 1000L
    }
}
