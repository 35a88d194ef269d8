/*
 * Wraps two endpoints. uploadDocumentMedia posts one file as multipart form parts, together with
 * its media type, side, document type and metadata. createDocument posts the ids that earlier
 * uploads returned, as a JSON body. Each method only turns Kotlin values into request parts or a
 * body and hands them to DocumentsApi.
 */
package com.ixsafen.android.sdk.capture.network

import com.google.gson.annotations.SerializedName
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.document.DocumentMediaType
import com.ixsafen.api.client.IxsafenFetcher
import com.ixsafen.api.client.data.DocSide
import com.ixsafen.api.client.data.DocumentCreateResponse
import com.ixsafen.api.client.data.DocumentMediaUploadResponse
import io.reactivex.rxjava3.core.Single
import jg.ApiVersion
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Document calls of the API: media uploads, then the document made from them.
 */
class IxsafenApiService(fetcher: IxsafenFetcher) {

    /**
     * The fetcher builds the implementation of DocumentsApi once, when the service is created.
     */
    private val api: DocumentsApi = fetcher.create(DocumentsApi::class.java)

    /**
     * Optional fields are sent only when present: a null side, document type or metadata gives a
     * null part, which Retrofit leaves out of the request. Side and document type go as lower-case
     * enum names, so DocumentType.PASSPORT becomes "passport". The media kind goes as its value,
     * such as "document_photo".
     */
    fun uploadDocumentMedia(
        fileName: String,
        mediaType: String,
        documentMediaType: DocumentMediaType,
        side: DocSide?,
        documentType: DocumentType?,
        data: ByteArray,
        metadata: String?
    ): Single<DocumentMediaUploadResponse> = api.uploadDocumentMedia(
        MultipartBody.Part.createFormData(
            "file",
            fileName,
            RequestBody.create(MediaType.parse(mediaType), data)
        ),
        documentMediaType.value.toPart(),
        side?.name?.lowercase()?.toPart(),
        documentType?.name?.lowercase()?.toPart(),
        metadata?.toPart()
    )

    fun createDocument(mediaIds: List<String>): Single<DocumentCreateResponse> =
        api.createDocument(DocumentCreateRequest(mediaIds))

    /**
     * Every text field is sent as a text/plain part holding the string.
     */
    private fun String.toPart(): RequestBody = RequestBody.create(MediaType.parse("text/plain"), this)

    /**
     * SerializedName sets the JSON key to media_ids.
     */
    private class DocumentCreateRequest(@SerializedName("media_ids") val mediaIds: List<String>)

    private interface DocumentsApi {
        // The file part already carries its form name "file" from createFormData, so its @Part has
        // no name. The other parts take their names from their annotations.
        @Multipart
        @POST("documents/media")
        @ApiVersion(version = "v3")
        fun uploadDocumentMedia(
            @Part file: MultipartBody.Part,
            @Part("type") type: RequestBody,
            @Part("side") side: RequestBody?,
            @Part("document_type") documentType: RequestBody?,
            @Part("metadata") metadata: RequestBody?
        ): Single<DocumentMediaUploadResponse>

        @POST("documents")
        @ApiVersion(version = "v3")
        fun createDocument(@Body request: DocumentCreateRequest): Single<DocumentCreateResponse>
    }
}
