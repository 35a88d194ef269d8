/*
 * Contract for obtaining a guidance video as a local File for a given location. The file, or an
 * error, is delivered asynchronously as a single RxJava result.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.domain.repository;

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.AVCGuidanceVideoLocation;

import io.reactivex.rxjava3.core.Single;

import java.io.File;

public interface AVCGuidanceVideoRepository {
    Single<File> get(AVCGuidanceVideoLocation avcGuidanceVideoLocation);
}
