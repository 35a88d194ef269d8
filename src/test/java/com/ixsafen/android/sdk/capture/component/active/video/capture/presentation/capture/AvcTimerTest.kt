/*
 * Checks that AvcTimer keeps at most one pending timeout. Every scheduler the provider hands out
 * is the same TestScheduler, so the timer only fires when the test advances virtual time.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class AvcTimerTest {

    private val scheduler = TestScheduler()
    private val timer = AvcTimer(object : SchedulersProvider {
        override fun getIo(): Scheduler = scheduler
        override fun getUi(): Scheduler = scheduler
        override fun getTimer(): Scheduler = scheduler
        override fun getComputation(): Scheduler = scheduler
    })
    private val fired = mutableListOf<String>()

    @Test
    fun newStartReplacesThePendingTimeoutAndStopCancelsIt() {
        timer.start(1_000) { fired += "first" }
        scheduler.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        // Restarting at 600 ms drops the first action. The second is due 1,000 ms after this call,
        // at 1,600 ms, so 999 ms more is not enough and one more millisecond is.
        timer.start(1_000) { fired += "second" }
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<String>(), fired)
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("second"), fired)

        timer.start(1_000) { fired += "third" }
        // Stopping before any time passes cancels the third action, so even 2,000 ms later only
        // the second has fired.
        timer.stop()
        scheduler.advanceTimeBy(2_000, TimeUnit.MILLISECONDS)
        assertEquals(listOf("second"), fired)
    }
}
