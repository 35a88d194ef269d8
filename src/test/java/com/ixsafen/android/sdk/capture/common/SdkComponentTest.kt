/*
 * Tests the SDK component that SdkController builds from a token and API URL, against a stub API
 * server. The component injects a liveness service into a flow activity that is never launched.
 * Uploads of captured files then report through a listener as a response, "not found" or an error
 * type. The upload helper polls the main looper until one of these arrives. The analytics provider
 * is checked to pick Segment unless enterprise features disable mobile SDK analytics.
 */
package com.ixsafen.android.sdk.capture.common

import android.Manifest
import android.os.Looper
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.EnterpriseFeatures
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.analytics.EnterpriseAnalytics
import com.ixsafen.android.sdk.capture.analytics.SegmentAnalytics
import com.ixsafen.android.sdk.capture.common.di.SdkComponent
import com.ixsafen.android.sdk.capture.common.di.SdkIxsafenProductionModule
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessResponse
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.FileUploadListener
import com.ixsafen.android.sdk.capture.upload.ErrorType
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubs.api.SdkApiServer
import com.segment.analytics.Analytics
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkComponentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: SdkApiServer

    @Before
    fun setUp() {
        // The server accepts only TOKEN, so any other token is refused.
        server = SdkApiServer(folder.newFolder("stored"), folder.newFolder("assets"), TOKEN)
        server.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun startSdk(token: String, apiUrl: String): SdkComponent {
        // SdkController is a singleton, so each upload re-inits it with that call's token and URL
        // before the component is read.
        SdkController.getInstance().init(RuntimeEnvironment.getApplication(), IxsafenConfig(Token(token), apiUrl))
        return SdkController.getInstance().sdkComponent
    }

    /** Uploads [files] through the liveness service the component injects into the flow's activity. */
    private fun upload(files: List<String>, token: String = TOKEN, apiUrl: String = server.url): Any? {
        val activity = LivenessFlowStartActivity()
        // The activity is only constructed, never launched. inject fills in its livenessService.
        startSdk(token, apiUrl).inject(activity)
        val capturedDir = folder.newFolder()
        // A name ending in "/" is left as a folder, which cannot be read as a file.
        files.forEach { if (it.endsWith("/")) File(capturedDir, it).mkdir() else File(capturedDir, it).writeText(it) }
        // Set by whichever listener callback fires. It stays null if none fires before the
        // deadline.
        var result: Any? = null
        activity.livenessService.fileUploadListener = object : FileUploadListener {
            override fun onFilesNotFound() {
                result = "not found"
            }

            override fun onFilesUploaded(response: DocumentLivenessResponse) {
                result = response
            }

            override fun onFileUploadFailed(errorType: ErrorType) {
                result = errorType
            }
        }
        activity.livenessService.uploadDocLivenessFiles(capturedDir, SESSION, DocumentType.PASSPORT)
        // Polls for up to ten seconds. Each round sleeps 10 ms and drains the main looper so that
        // work posted there runs.
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun injectedLivenessServiceUploadsTheSessionFilesAndCreatesTheDocument() {
        // A file from another session sits beside the three session files. The assertions show
        // only the session's files are uploaded.
        val response = upload(SESSION_FILES + "IXSAFEN_DL_IMG_2_other.jpg") as DocumentLivenessResponse

        val ids = listOf(response.frontSide, response.backSide, response.video)
        // Each file was written with its own name as content. Reading the media back by front,
        // back and video id gives the three names in that order.
        assertEquals(SESSION_FILES, ids.map { server.getMedia(it).readText() })
        // Exactly one document is created, and it holds exactly those three media ids.
        assertEquals(listOf(ids.toSet()), server.documents.map { it.toSet() })
    }

    @Test
    fun uploadReportsMissingFilesRefusedTokenHttpAndOtherErrors() {
        // Only the front image is present, so the service reports files not found.
        assertEquals("not found", upload(SESSION_FILES.take(1)))
        // The server refuses the stale token, which surfaces as TokenExpired.
        assertEquals(ErrorType.TokenExpired, upload(SESSION_FILES, token = "stale"))
        // An API URL under a path the server does not serve is reported as Network.
        assertEquals(ErrorType.Network, upload(SESSION_FILES, apiUrl = server.url + "gone/"))
        val closed = SdkApiServer(folder.newFolder(), folder.newFolder()).apply { start() }
        // The server is started to get a real URL, then stopped, so nothing answers there and the
        // upload fails as Generic.
        val closedUrl = closed.url.also { closed.stop() }
        assertEquals(ErrorType.Generic, upload(SESSION_FILES, apiUrl = closedUrl))
        // The video name ends in "/" and becomes a folder that cannot be read as a file, giving
        // Generic.
        assertEquals(ErrorType.Generic, upload(SESSION_FILES.dropLast(1) + (SESSION_FILES.last() + "/")))
    }

    @Test
    fun analyticsBackendIsSegmentUnlessEnterpriseDisablesIt() {
        val app = RuntimeEnvironment.getApplication()
        // Granted at install on a device; Segment checks it.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        val segment = Analytics.Builder(app, "analytics-test").build()
        // provideAnalyticsApi chooses between the enterprise factory and the Segment factory from
        // the enterprise config.
        fun backend(features: EnterpriseFeatures?) = SdkIxsafenProductionModule.provideAnalyticsApi(
            ::EnterpriseAnalytics, { SegmentAnalytics(segment) }, EnterpriseConfig(features)
        )

        // Both null features and disableMobileSdkAnalytics=false give Segment. Only true gives the
        // enterprise backend.
        assertTrue(backend(null) is SegmentAnalytics)
        assertTrue(backend(EnterpriseFeatures(disableMobileSdkAnalytics = false)) is SegmentAnalytics)
        assertTrue(backend(EnterpriseFeatures(disableMobileSdkAnalytics = true)) is EnterpriseAnalytics)
        segment.shutdown()
    }

    private companion object {
        const val TOKEN = "sdk-token"
        const val SESSION = "8d1f"
        /**
         * Every name embeds SESSION, which is how the upload picks out this session's front, back
         * and video files.
         */
        val SESSION_FILES = listOf(
            "IXSAFEN_DL_IMG_1_$SESSION.jpg",
            "IXSAFEN_DL_IMG_2_$SESSION.jpg",
            "IXSAFEN_DL_VID_$SESSION.mp4"
        )
    }
}
