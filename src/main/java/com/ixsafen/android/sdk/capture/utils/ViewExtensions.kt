package com.ixsafen.android.sdk.capture.utils

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

private const val FADE_DURATION_MS = 200L

/**
 * A visibility state a view can be put in, named apart from View's int constants.
 */
enum class Visibility(val value: Int) {
    GONE(View.GONE)
}

/**
 * Shows the view at once; with animate it fades in from transparent.
 */
fun View.toVisible(animate: Boolean = true) {
    // Cancelling drops a running fade-out, whose end action would otherwise hide the view after
    // this shows it.
    animate().cancel()
    visibility = View.VISIBLE
    if (animate) {
        alpha = 0f
        animate().alpha(1f).setDuration(FADE_DURATION_MS)
    } else {
        alpha = 1f
    }
}

fun View.toInvisible(animate: Boolean = true) = hide(View.INVISIBLE, animate)

fun View.toGone(animate: Boolean = true) = hide(View.GONE, animate)

/**
 * With animate the view fades out and takes the given visibility when the fade ends.
 */
private fun View.hide(targetVisibility: Int, animate: Boolean) {
    animate().cancel()
    // A view that is not visible has nothing to fade out, so it changes at once.
    if (animate && visibility == View.VISIBLE) {
        animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction {
            visibility = targetVisibility
            // Alpha goes back to 1 so that the view is opaque when next shown.
            alpha = 1f
        }
    } else {
        visibility = targetVisibility
    }
}

/**
 * Lets the block change the current layout params and applies them again.
 */
fun View.changeLayoutParams(block: (ViewGroup.LayoutParams) -> Unit) {
    val params = layoutParams
    block(params)
    layoutParams = params
}

/**
 * Moves accessibility focus (what a screen reader reads first) to this view.
 */
fun View.setDefaultAccessibilityFocus() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
