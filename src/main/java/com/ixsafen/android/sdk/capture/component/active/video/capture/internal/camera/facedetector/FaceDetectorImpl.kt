/*
 * Runs ML Kit fast face detection on camera frames and publishes a result for each detected frame.
 * process pushes frames into a subject, which moves them to the computation scheduler and into
 * detect. detect clears the ready flag until a result is emitted, so a caller checking isReady
 * skips frames while one is in flight. The stream is shared: each subscription sets ready, and
 * each disposal clears it. Only the first face is reported, with its box mirrored horizontally
 * inside the frame rectangle and its Z head angle.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector

import android.graphics.Matrix
import android.graphics.RectF
import android.media.Image
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceDetector as MlKitFaceDetector
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.CameraRotationUtil
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SmartSize
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.toRectF
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF.Companion.toIxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.google.mlkit.vision.common.InputImage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

internal class FaceDetectorImpl(
    rotationUtil: CameraRotationUtil,
    schedulersProvider: SchedulersProvider
) : FaceDetector {

    override val resultObservable: Observable<FaceDetectorResult>

    /**
     * Read once at construction and given to every InputImage, so ML Kit sees frames upright.
     */
    private val rotation = rotationUtil.getRelativeRotation()

    /**
     * Created on first detection; close() also creates it if it was never used.
     */
    private val detector: MlKitFaceDetector by lazy {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .build()

        FaceDetection.getClient(options)
    }

    private val imageSubject: PublishSubject<Image> = PublishSubject.create()
    /**
     * Starts true. It is cleared when detect begins and set again only when a result reaches a
     * live emitter, so a disposed emitter leaves it false until the next subscription.
     */
    private val isReadyAtomic = AtomicBoolean(true)

    init {
        resultObservable = imageSubject.observeOn(schedulersProvider.computation)
            .flatMapSingle(::detect)
            .share()
            .doOnDispose { isReadyAtomic.set(false) }
            .doOnSubscribe { isReadyAtomic.set(true) }
    }

    @Synchronized
    private fun detect(image: Image): Single<FaceDetectorResult> {
        // Cleared before any work, so the reader listener stops handing over frames while this one
        // is in flight.
        isReadyAtomic.set(false)
        return Single.create { emitter ->
            val inputImage = InputImage.fromMediaImage(image, rotation)
            val originalRect = image.cropRect
            // The frame's crop rectangle in SmartSize's portrait form, used as the reference space
            // that the face box is mirrored in and reported with.
            val inputRect = SmartSize(originalRect).portrait.toRectF()

            // When the downstream is already gone, detection is skipped and the frame is closed
            // here, since no complete listener will run.
            if (!emitter.isDisposed) {
                detector.process(inputImage)
                    .addOnSuccessListener { faces -> handleOnSuccess(faces, inputRect, emitter) }
                    .addOnFailureListener {
                        // A failure is emitted as an Error value rather than a stream error, so
                        // the shared stream keeps running; a null message becomes an empty string.
                        emitOnSuccess(emitter, FaceDetectorResult.Error(it.message ?: ""))
                    }.addOnCompleteListener {
                        // Runs after success or failure, so the frame is closed once detection
                        // finishes either way.
                        image.close()
                    }
            } else {
                image.close()
            }
        }
    }

    private fun emitOnSuccess(
        emitter: SingleEmitter<FaceDetectorResult>,
        result: FaceDetectorResult
    ) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(result)
            isReadyAtomic.set(true)
        }
    }

    private fun handleOnSuccess(
        faces: List<Face>,
        inputRect: RectF,
        emitter: SingleEmitter<FaceDetectorResult>
    ) {
        if (faces.isNotEmpty()) {
            // Only the first face in ML Kit's list is used; any others are ignored.
            val originalFaceRect = RectF(faces.first().boundingBox)
            // mirror the face rect horizontally within the input rect
            val faceRect = invertXCoordinate(inputRect, originalFaceRect)
            emitOnSuccess(
                emitter,
                FaceDetectorResult.FaceDetected(
                    inputRect.toIxsafenRectF(),
                    faceRect.toIxsafenRectF(),
                    faces.first().headEulerAngleZ
                )
            )
        } else {
            emitOnSuccess(emitter, FaceDetectorResult.FaceNotDetected)
        }
    }

    /**
     * Scaling by -1 then shifting by the width maps x to width − x. For width 480, a face spanning
     * 100..200 becomes 280..380. faceRect is changed in place and returned.
     */
    private fun invertXCoordinate(inputRect: RectF, faceRect: RectF): RectF {
        val matrix = Matrix()
        matrix.setScale(-1f, 1f)
        matrix.postTranslate(inputRect.width(), 0f)
        matrix.mapRect(faceRect)
        return faceRect
    }

    override fun close() {
        detector.close()
    }

    override val isReady: Boolean
        get() = isReadyAtomic.get()

    /**
     * Emits the frame into the pipeline; from here detect is responsible for closing it.
     */
    override fun process(image: Image) {
        imageSubject.onNext(image)
    }
}
