package com.ixsafen.android.sdk.capture.component.document.internal.di

import android.content.Context
import android.os.Build
import com.ixsafen.android.sdk.capture.component.document.internal.di.`DocumentCaptureModule_Companion_ProvidesDeviceMetadataProvider$ixsafen_capture_sdk_core_releaseFactory` as DeviceMetadataProviderFactory
import com.ixsafen.android.sdk.capture.utils.UuidProvider
import java.util.UUID
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DocumentCaptureModuleTest {

    @Test
    fun deviceMetadataGivesTheModelAndOsWithTheIdGeneratedOncePerInstallation() {
        val ids = ArrayDeque(listOf(UUID.randomUUID(), UUID.randomUUID()))
        val uuidProvider = object : UuidProvider() {
            override fun randomUUID(): UUID = ids.removeFirst()
        }
        val firstId = ids.first().toString()
        val factory = DeviceMetadataProviderFactory.create(
            Provider<Context> { RuntimeEnvironment.getApplication() },
            Provider { uuidProvider }
        )

        val first = factory.get().provideDeviceMetadata()
        val second = factory.get().provideDeviceMetadata()

        assertEquals(Build.MODEL, first.model)
        assertEquals(Build.VERSION.RELEASE, first.osVersion)
        assertEquals(firstId, first.deviceId)
        assertEquals(firstId, second.deviceId)
    }
}
