package com.ixsafen.android.sdk.capture.common

import android.Manifest
import android.os.Looper
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.FlowEvents
import com.ixsafen.api.client.token.Token
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoreScratchTest {
    private fun run() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        SdkController.getInstance().init(RuntimeEnvironment.getApplication(), IxsafenConfig(Token("t"), "http://localhost/"))
        SdkController.getInstance().sdkComponent.ixsafenAnalytics().track(FlowEvents.FlowStarted.INSTANCE)
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }
    @Test fun a() = run()
    @Test fun b() = run()
    @Test fun c() = run()
}
