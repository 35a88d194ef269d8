package com.ixsafen.android.sdk.capture.utils

import javax.inject.Inject

/**
 * Source of the wall-clock time in milliseconds, handed in so that time can be fixed in tests.
 */
open class TimeProvider @Inject constructor() {
    /**
     * Open, so that a test subclass can return a fixed time.
     */
    open fun getCurrentTimestamp(): Long = System.currentTimeMillis()
}
