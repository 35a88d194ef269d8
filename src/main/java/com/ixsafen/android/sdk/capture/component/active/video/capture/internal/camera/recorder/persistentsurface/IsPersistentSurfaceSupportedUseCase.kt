package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.recorder.persistentsurface

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util.ApiLevel
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util.ApiLevelUtil
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util.DeviceUtils

/**
 * A persistent recorder surface (API 23+) lets the camera session hold the recorder output from
 * the start, so recording begins without a new session. Emulator cameras do not feed it.
 */
internal class IsPersistentSurfaceSupportedUseCase(
    private val apiLevelUtil: ApiLevelUtil,
    private val deviceUtils: DeviceUtils
) {
    /**
     * This is true only on API 23+ with a model name that starts with neither prefix, ignoring
     * case. For example, "SDK_GPHONE64_X86" gives false.
     */
    operator fun invoke(): Boolean {
        val model = deviceUtils.getDeviceModel()
        return apiLevelUtil.isApiAtLeast(ApiLevel.MARSHMALLOW) &&
            EMULATOR_MODEL_PREFIXES.none { model.startsWith(it, ignoreCase = true) }
    }

    private companion object {
        val EMULATOR_MODEL_PREFIXES = listOf("sdk_gphone", "Android SDK built for")
    }
}
