package com.ixsafen.android.sdk.capture.validation

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.Content
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.FocusType
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble.VisibilityCommand
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class CaptureValidationBubblePresenterTest {

    private val testTimer = TestScheduler()
    private val events = mutableListOf<String>()
    private val presenter = CaptureValidationBubblePresenter(
        object : CaptureValidationBubblePresenter.View {
            override fun showContent(content: Content) {
                events += "content"
            }
            override fun show(focusType: FocusType) {
                events += "show"
            }
            override fun hide() {
                events += "hide"
            }
        },
        object : SchedulersProvider {
            override fun getIo() = Schedulers.trampoline()
            override fun getUi() = Schedulers.trampoline()
            override fun getTimer() = testTimer
            override fun getComputation() = Schedulers.trampoline()
        }
    )
    private val visible = VisibilityCommand.Visible(FocusType.AnnounceContent())

    @Test
    fun `a shown bubble stays a second before it hides, and a new show in between keeps it`() {
        presenter.onVisibilityCommand(VisibilityCommand.Invisible)
        presenter.onContentChanged(Content.Info(1, 2))
        presenter.onContentChanged(Content.Info(1, 2))
        presenter.onVisibilityCommand(visible)
        presenter.onVisibilityCommand(visible)
        assertEquals(listOf("content", "show"), events)

        testTimer.advanceTimeBy(400, TimeUnit.MILLISECONDS)
        presenter.onVisibilityCommand(VisibilityCommand.Invisible)
        testTimer.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        presenter.onVisibilityCommand(visible)
        testTimer.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf("content", "show"), events)

        presenter.onVisibilityCommand(VisibilityCommand.Invisible)
        assertEquals(listOf("content", "show", "hide"), events)
    }
}
