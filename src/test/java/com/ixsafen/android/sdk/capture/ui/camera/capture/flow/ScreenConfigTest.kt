/*
 * Checks that every ScreenConfig type comes back from a Parcel equal to what was written. The
 * shared bundle fills every one of its optional fields. The list holds configs built with all
 * arguments and others with optional arguments left to their defaults, so configs with and without
 * their optional values are both covered.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.options.document.DocumentCaptureVariant
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.DocSide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenConfigTest {

    private val bundle = CaptureStepDataBundle(
        CaptureType.DOCUMENT, DocumentType.DRIVING_LICENCE, CountryCode.DE, DocumentFormat.FOLDED,
        DocumentCaptureVariant.VIDEO, DocSide.BACK
    )

    /**
     * readParcelable with only a class loader is deprecated from API 33, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun <T : Parcelable> roundTrip(config: T): ScreenConfig {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(config, 0)
        parcel.writeInt(MARKER)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<ScreenConfig>(ScreenConfig::class.java.classLoader)!!
        assertEquals(MARKER, parcel.readInt())
        parcel.recycle()
        return restored
    }

    @Test
    fun `every screen config comes back equal from a parcel, with and without its optional fields`() {
        val configs = listOf(
            ScreenConfig.CaptureInfo(1, 2, 3, 4, 5, DocumentOverlay.Hardcoded(9), bundle),
            ScreenConfig.CaptureInfo(mainStringResId = 1, buttonStringResId = 5, documentOverlay = DocumentOverlay.Auto, metaData = bundle),
            ScreenConfig.Capture(1, 2, 3, 4, 5, AutoCaptureMode.CaptureOnEdgeDetected(3000L, 10L), DocumentOverlay.None,
                FlowProgress(2, 3), true, 3000L, bundle),
            ScreenConfig.Progress(7, 6000, bundle, FlowProgress(1, 1)),
            ScreenConfig.Progress(7, 6000, bundle),
            ScreenConfig.Check(bundle, FlowProgress(1, 2)),
            ScreenConfig.Check(bundle),
            ScreenConfig.Info(1, 2, 3, 4, bundle),
            ScreenConfig.Result(1, 2, "/video.mp4", MediaType.VIDEO, bundle)
        )

        // Each restored config must equal its original.
        configs.forEach { assertEquals(it, roundTrip(it)) }
    }

    private companion object {
        /**
         * Any fixed int would do; it only has to read back unchanged.
         */
        const val MARKER = 0x5EC0DE
    }
}
