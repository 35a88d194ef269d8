/*
 * Describes, for Retrofit, one multipart POST to the biometrics/media endpoint. It uploads a face
 * scan with a "type" part and a "metadata" part and returns the parsed response as an RxJava
 * Single.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote;

import com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.model.AVCUploadResponse;

import io.reactivex.rxjava3.core.Single;

import jg.ApiVersion;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ActiveVideoCaptureApi {
	String PROCESS_VIDEO_DATA_ENDPOINT = "biometrics/media";

	@Multipart
	@POST(PROCESS_VIDEO_DATA_ENDPOINT)
	@ApiVersion(version = "v3")
	Single<AVCUploadResponse> uploadFaceScan(
			@Part MultipartBody.Part face,
			@Part("type") RequestBody type,
			@Part("metadata") RequestBody metadata
	);
}
