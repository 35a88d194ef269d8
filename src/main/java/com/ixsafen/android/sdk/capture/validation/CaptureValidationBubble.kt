/*
 * Shows a title and a message over the camera preview, and passes content and visibility commands
 * to a presenter, which calls back showContent, show and hide. The view builds both text views
 * itself, gets the presenter factory from the SDK component while it is constructed, and clears
 * the presenter when it leaves the window.
 */
package com.ixsafen.android.sdk.capture.validation

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.utils.setDefaultAccessibilityFocus
import com.ixsafen.android.sdk.capture.utils.toInvisible
import com.ixsafen.android.sdk.capture.utils.toVisible
import javax.inject.Inject

/**
 * A bubble over the camera preview that tells the user what is wrong with the current frame, for
 * example glare. Its presenter decides when it shows and hides.
 */
class CaptureValidationBubble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CaptureValidationBubblePresenter.View {

    @Inject
    lateinit var captureValidationBubblePresenterFactory: CaptureValidationBubblePresenter.Factory

    private val presenter: CaptureValidationBubblePresenter

    private val titleView = TextView(context).apply {
        setTypeface(typeface, Typeface.BOLD)
        gravity = Gravity.CENTER
    }
    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.ixsafen_bg_validation_bubble)
        // Added in this order, so in the vertical layout the title sits above the message.
        addView(titleView)
        addView(messageView)
        // Injection has to run before the factory is used on the next line, because the lateinit
        // field would throw otherwise.
        SdkController.getInstance().getSdkComponent().inject(this)
        presenter = captureValidationBubblePresenterFactory.create(this)
    }

    fun setContent(content: Content) {
        presenter.onContentChanged(content)
    }

    fun setVisibilityCommand(command: VisibilityCommand) {
        presenter.onVisibilityCommand(command)
    }

    override fun showContent(content: Content) {
        when (content) {
            is Content.Info -> {
                titleView.setText(content.titleRes)
                messageView.setText(content.messageRes)
            }
        }
    }

    override fun show(focusType: FocusType) {
        // Fades the bubble in before the screen reader is pointed at it.
        toVisible()
        when (focusType) {
            is FocusType.AnnounceContent -> {
                setDefaultAccessibilityFocus()
                // Reads the title and the message as one sentence, joined by a full stop.
                announceForAccessibility("${titleView.text}. ${messageView.text}")
            }
        }
    }

    override fun hide() {
        toInvisible()
    }

    override fun onDetachedFromWindow() {
        // Cancels a scheduled delayed hide so that it does not fire on a view that has left the
        // window.
        presenter.clear()
        super.onDetachedFromWindow()
    }

    sealed class Content {
        data class Info(@StringRes val titleRes: Int, @StringRes val messageRes: Int) : Content()
    }

    sealed class FocusType {
        /**
         * Moves accessibility focus to the bubble and reads its text out.
         */
        class AnnounceContent : FocusType()
    }

    /**
     * Commands the presenter filters; only Visible carries how accessibility focus is handled.
     */
    sealed class VisibilityCommand {
        data class Visible(val focusType: FocusType) : VisibilityCommand()
        object Invisible : VisibilityCommand()
    }
}
