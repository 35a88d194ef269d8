package com.ixsafen.android.sdk.capture.ui.camera.liveness

import android.os.StatFs
import java.io.File

/**
 * Storage side of a liveness recording: whether the folder the files go to still has room.
 */
class LivenessInteractor {

    fun getAvailableStorageBytes(dir: File): Long = StatFs(dir.path).availableBytes

    /**
     * True when fewer than 20 × 1024 × 1024 = 20,971,520 bytes are free in the file system holding
     * dir.
     */
    fun isStorageLow(dir: File): Boolean = getAvailableStorageBytes(dir) < MIN_AVAILABLE_STORAGE_BYTES

    companion object {
        /**
         * A 30 s recording at 3 Mbit/s takes about 11 MB, with the two photos on top.
         */
        const val MIN_AVAILABLE_STORAGE_BYTES = 20L * 1024 * 1024
    }
}
