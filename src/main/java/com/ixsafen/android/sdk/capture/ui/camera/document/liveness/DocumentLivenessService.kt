/*
 * Uploads the document liveness captures for one session, meaning a front image, a back image and
 * a video picked out of a directory by file-name prefix and session id. It then asks the API to
 * create a document from the returned media ids. uploadDocLivenessFiles is the entry point: it
 * checks the file count, runs the zipped uploads and then document creation on the io scheduler,
 * and delivers the outcome on the ui scheduler to fileUploadListener. Each upload writes its media
 * id into one shared DocumentLivenessResponse, and that object is what the listener receives.
 * stop() disposes every subscription held in compositeRequestSubscription.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document.liveness

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.document.DocumentMediaType
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.android.sdk.capture.upload.ErrorType
import com.ixsafen.android.sdk.capture.utils.plusAssign
import com.ixsafen.api.client.data.DocSide
import com.ixsafen.api.client.data.DocumentCreateResponse
import com.ixsafen.api.client.data.DocumentMediaUploadResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.HttpException
import ig.TokenExpiredException

internal class DocumentLivenessService(
    private val apiService: IxsafenApiService,
    private val schedulersProvider: SchedulersProvider
) {

    /**
     * Holds the upload subscription so stop() can cancel it; it is created on first use.
     */
    private val compositeRequestSubscription: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * All results go through safe calls on this listener, so if it is null when a result arrives,
     * that result is dropped.
     */
    var fileUploadListener: FileUploadListener? = null

    /**
     * file.readBytes() runs when this Single is subscribed, on the subscribeOn thread, so a read
     * error reaches onFilesUploadRequestFailed like an upload error.
     */
    private fun binaryUploadRequest(
        file: File,
        mediaType: String,
        documentMediaType: DocumentMediaType,
        side: DocSide?,
        documentType: DocumentType?
    ): Single<DocumentMediaUploadResponse> = Single.defer {
        // The whole file is loaded into memory as one byte array before the API call is made.
        apiService.uploadDocumentMedia(
            file.name,
            mediaType,
            documentMediaType,
            side,
            documentType,
            file.readBytes(),
            null
        )
    }

    /**
     * Counts every file whose name contains the session id, whatever its prefix, so two unrelated
     * files for the session also reach the minimum.
     */
    private fun findNumOfFilesInSession(capturedFilesDir: File, sessionId: String) =
        capturedFilesDir.listFiles { _, name -> name.contains(sessionId) }.size

    private fun onFilesUploadRequestCompleted(response: DocumentLivenessResponse) {
        fileUploadListener?.onFilesUploaded(response)
    }

    /**
     * Runs on the ui scheduler. Only the listed exception types get a specific ErrorType; anything
     * else, including a file read failure or an error from zipping no uploads, becomes Generic.
     */
    private fun onFilesUploadRequestFailed(e: Throwable) {
        val errorType = when (e) {
            is TokenExpiredException -> ErrorType.TokenExpired
            is SSLPeerUnverifiedException -> ErrorType.InvalidCertificate(e.localizedMessage)
            is HttpException -> ErrorType.Network
            else -> ErrorType.Generic
        }
        fileUploadListener?.onFileUploadFailed(errorType)
    }

    /**
     * Single.zip hands its zipper the results as an untyped array, so this narrows them back to
     * upload responses.
     */
    private fun Array<Any>.toBinaryUploadList() =
        filterIsInstance(DocumentMediaUploadResponse::class.java)

    /**
     * Responses with no mediaId are dropped, so the list can be shorter than the number of
     * uploads.
     */
    private fun List<DocumentMediaUploadResponse>.toMediaIds() =
        asSequence().mapNotNull { it.mediaId }.toList()

    fun stop() {
        compositeRequestSubscription.dispose()
    }

    private fun binaryUploads(
        capturedFilesDir: File,
        sessionId: String,
        documentLivenessResponse: DocumentLivenessResponse,
        documentType: DocumentType?
    ): Single<List<String>> {
        // Zips the per-file uploads, so the result succeeds only if every upload succeeds, and the
        // first error fails the whole chain. If no file matched a prefix the source list is empty,
        // and RxJava's zip then signals NoSuchElementException.
        return Single.zip(
            collectCapturedFiles(capturedFilesDir, sessionId, documentLivenessResponse, documentType),
        ) { it.toBinaryUploadList() }
            .map { it.toMediaIds() }
    }

    /**
     * Builds at most three uploads in the fixed order front, back, video, skipping any file that
     * was not found. Each upload records its mediaId into the shared response when it succeeds.
     */
    private fun collectCapturedFiles(
        capturedFilesDir: File,
        sessionId: String,
        documentLivenessResponse: DocumentLivenessResponse,
        documentType: DocumentType?
    ): MutableList<Single<DocumentMediaUploadResponse>> {
        val frontImageFile =
            findFileByPrefix(capturedFilesDir, DOCUMENT_LIVENESS_IMG_PREFIX_1, sessionId)
        val backImageFile =
            findFileByPrefix(capturedFilesDir, DOCUMENT_LIVENESS_IMG_PREFIX_2, sessionId)
        val videoFile =
            findFileByPrefix(capturedFilesDir, DOCUMENT_LIVENESS_VIDEO_PREFIX, sessionId)

        val tasksToUploadPartialProof = mutableListOf<Single<DocumentMediaUploadResponse>>()

        frontImageFile?.let { file ->
            val uploadFrontSideTask =
                binaryUploadRequest(file, IMAGE_MEDIA, DocumentMediaType.DOCUMENT_PHOTO, DocSide.FRONT, documentType)
                    .doOnSuccess {
                        // once the upload task is completed, update the response detailing the status of all
                        // uploaded files
                        documentLivenessResponse.frontSide = it.mediaId
                    }
            tasksToUploadPartialProof.add(uploadFrontSideTask)
        }

        backImageFile?.let { file ->
            val uploadBackSideTask =
                binaryUploadRequest(file, IMAGE_MEDIA, DocumentMediaType.DOCUMENT_PHOTO, DocSide.BACK, documentType)
                    .doOnSuccess {
                        // once the upload task is completed, update the response detailing the status of all
                        // uploaded files
                        documentLivenessResponse.backSide = it.mediaId
                    }

            tasksToUploadPartialProof.add(uploadBackSideTask)
        }

        // The video is sent as DOCUMENT_LIVENESS_VIDEO with no side.
        videoFile?.let { file ->
            val uploadVideoTask =
                binaryUploadRequest(
                    file,
                    VIDEO_MEDIA,
                    DocumentMediaType.DOCUMENT_LIVENESS_VIDEO,
                    null,
                    documentType
                )
                    .doOnSuccess {
                        // once the upload task is completed, update the response detailing the status of all
                        // uploaded files
                        documentLivenessResponse.video = it.mediaId
                    }
            tasksToUploadPartialProof.add(uploadVideoTask)
        }
        return tasksToUploadPartialProof
    }

    /**
     * The DocumentCreateResponse is not passed on; on success the listener gets the response
     * filled by the uploads.
     */
    private fun documentCreationTask(mediaUuids: List<String>): Single<DocumentCreateResponse> {
        return apiService.createDocument(
            mediaUuids
        )
    }

    /**
     * File.listFiles gives no ordering guarantee, so if several names match, which one is taken is
     * not fixed. For example, with session id abc, IXSAFEN_DL_IMG_1_abc.jpg matches the front
     * prefix but not IXSAFEN_DL_IMG_2_.
     */
    private fun findFileByPrefix(capturedFilesDir: File, prefix: String, sessionId: String) =
        capturedFilesDir.listFiles { _, name ->
            name.startsWith(prefix) && name.contains(sessionId)
        }.firstOrNull()

    fun uploadDocLivenessFiles(capturedFilesDir: File, sessionId: String, documentType: DocumentType?) {
        val numOfFilesInSession = findNumOfFilesInSession(capturedFilesDir, sessionId)
        // For example, a session with only one captured image counts 1, so the listener is told no
        // files were found and nothing is uploaded.
        if (numOfFilesInSession < MIN_NUM_FILES_TO_UPLOAD) {
            fileUploadListener?.onFilesNotFound()
            return
        }

        // any data exchanged between the background tasks is collected within this object.
        val documentLivenessResponse = DocumentLivenessResponse()
        // execute the successive background tasks following the order:
        // - upload the captured frames & video
        // - create the document from the uploaded media ids

        // the subscription is kept so that stop() can dispose it
        binaryUploads(capturedFilesDir, sessionId, documentLivenessResponse, documentType)
            .flatMap { documentCreationTask(it) }
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
            .subscribe(
                { onFilesUploadRequestCompleted(documentLivenessResponse) },
                { onFilesUploadRequestFailed(it) }
            ).also { compositeRequestSubscription += it }
    }

    /**
     * Names must start with one of these prefixes and also contain the session id to be picked for
     * upload. MIN_NUM_FILES_TO_UPLOAD is the smallest session file count that is allowed to start
     * an upload.
     */
    companion object {
        private const val DOCUMENT_LIVENESS_IMG_PREFIX_1 = "IXSAFEN_DL_IMG_1_"
        private const val DOCUMENT_LIVENESS_IMG_PREFIX_2 = "IXSAFEN_DL_IMG_2_"
        private const val DOCUMENT_LIVENESS_VIDEO_PREFIX = "IXSAFEN_DL_VID_"
        private const val IMAGE_MEDIA = "image/*"
        private const val VIDEO_MEDIA = "video/mp4"
        private const val MIN_NUM_FILES_TO_UPLOAD = 2
    }
}
