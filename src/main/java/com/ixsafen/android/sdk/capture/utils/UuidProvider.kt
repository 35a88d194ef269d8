package com.ixsafen.android.sdk.capture.utils

import java.util.UUID
import javax.inject.Inject

/**
 * Source of random UUIDs, handed in so that ids can be fixed in tests.
 */
open class UuidProvider @Inject constructor() {
    /**
     * Open, so that a test subclass can return fixed ids.
     */
    open fun randomUUID(): UUID = UUID.randomUUID()
}
