/*
 * Builds the capture screen's graph on top of a host component, which supplies the context,
 * schedulers, analytics and guidance video view model. The camera chain goes from the wrapper to
 * its characteristics, then to the surface sizes, the face detector, the image reader and the
 * controller. Each of these is built on first use and then kept, so the controller, image reader
 * and view models all see one detector and one set of surface sizes. inject hands these providers
 * to the fragment, and the capture view model is built anew on each get.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.di.activeVideoCaptureFragment

import android.hardware.camera2.CameraCharacteristics
import com.ixsafen.android.sdk.capture.common.result.HapticFeedback
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.FragmentScope
import com.ixsafen.android.sdk.capture.component.active.video.capture.di.host.AVCHostComponent
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.CameraWrapper
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.CameraWrapperImpl_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraController
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.IxsafenCameraControllerImpl_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetector
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorImageReader
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorImageReaderImpl
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector.FaceDetectorImpl
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.recorder.RecorderWrapper
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.recorder.persistentsurface.IsPersistentSurfaceSupportedUseCase
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.CameraRotationUtil
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SurfaceSizeProvider
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util.ApiLevelUtil_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util.DeviceUtils_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.view.OvalRect
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.FaceAlignmentChecks_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.HeadTurnGuidanceViewModelImpl_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ToFaceAlignmentMapper_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel.ToPreviewCoordinatesTransformer_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureFragment_MembersInjector
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureViewModel
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ActiveVideoCaptureViewModelImpl_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.AvcTimer_Factory
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.ToFaceAlignmentFeedbackMapper_Factory
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The capture screen's objects. The camera wrapper, camera controller, face detector and head-turn
 * view model are one instance per component, so one per fragment.
 */
@FragmentScope
internal class ActiveVideoCaptureFragmentComponent private constructor(private val host: AVCHostComponent) {

    /**
     * Each create builds a new component with new scoped instances, while all of them share one
     * host.
     */
    class Factory(private val host: AVCHostComponent) {
        fun create() = ActiveVideoCaptureFragmentComponent(host)
    }

    /**
     * The generated factory is made inside the lambda only to build one wrapper, and DoubleCheck
     * keeps that wrapper for the component's life.
     */
    private val cameraWrapperProvider: Provider<CameraWrapper> =
        DoubleCheck.provider(Provider { CameraWrapperImpl_Factory.create(host.contextProvider).get() })

    /**
     * On the first get this resolves the wrapper and reads its characteristics. The component
     * keeps that first value from then on.
     */
    private val characteristicsProvider: Provider<CameraCharacteristics> = DoubleCheck.provider(Provider {
        ActiveVideoCaptureFragmentModule_Companion_ProvideCameraCharacteristicsFactory.create(cameraWrapperProvider).get()
    })

    /**
     * Surface sizes come from the same characteristics, so the recorder and the image reader size
     * their surfaces from one camera.
     */
    private val surfaceSizeProvider: Provider<SurfaceSizeProvider> =
        DoubleCheck.provider(Provider { SurfaceSizeProvider(characteristicsProvider.get()) })

    /**
     * The rotation util is built once from the same characteristics, so the detector's rotation
     * matches the camera the wrapper describes.
     */
    private val faceDetectorProvider: Provider<FaceDetector> = DoubleCheck.provider(Provider {
        FaceDetectorImpl(CameraRotationUtil(characteristicsProvider.get()), host.schedulersProvider.get())
    })

    /**
     * The image reader holds the same detector instance that each capture view model receives.
     */
    private val faceDetectorImageReaderProvider: Provider<FaceDetectorImageReader> = DoubleCheck.provider(Provider {
        FaceDetectorImageReaderImpl(surfaceSizeProvider.get(), faceDetectorProvider.get())
    })

    /**
     * The controller is built once. Its recorder and persistent-surface lambdas build new objects
     * each time the controller asks for them, but every recorder reuses the one surface size
     * provider.
     */
    private val cameraControllerProvider: Provider<IxsafenCameraController> = DoubleCheck.provider(Provider {
        IxsafenCameraControllerImpl_Factory.create(
            cameraWrapperProvider,
            { RecorderWrapper(host.contextProvider.get(), surfaceSizeProvider.get()) },
            faceDetectorImageReaderProvider,
            { IsPersistentSurfaceSupportedUseCase(ApiLevelUtil_Factory.newInstance(), DeviceUtils_Factory.newInstance()) }
        ).get()
    })

    /**
     * This is scoped, so the fragment and every capture view model receive the same head-turn view
     * model.
     */
    private val headTurnGuidanceViewModelProvider: Provider<HeadTurnGuidanceViewModel> = DoubleCheck.provider(Provider {
        HeadTurnGuidanceViewModelImpl_Factory.create(
            host.guidanceVideoViewModelProvider,
            host.analyticsProvider,
            host.schedulersProvider
        ).get()
    })

    /**
     * This provider is unscoped, so each get builds a new view model. All of these view models
     * share the detector, controller and head-turn view model above, and OvalRect.INSTANCE is one
     * object for all of them.
     */
    private val viewModelProvider: Provider<ActiveVideoCaptureViewModel> = Provider {
        ActiveVideoCaptureViewModelImpl_Factory.create(
            { OvalRect.INSTANCE },
            faceDetectorProvider,
            cameraControllerProvider,
            AvcTimer_Factory.create(host.schedulersProvider),
            headTurnGuidanceViewModelProvider,
            ToPreviewCoordinatesTransformer_Factory.create(),
            ToFaceAlignmentMapper_Factory.create(FaceAlignmentChecks_Factory.create()),
            ToFaceAlignmentFeedbackMapper_Factory.create(),
            host.analyticsProvider,
            host.schedulersProvider
        ).get()
    }

    /**
     * The fragment receives the same scoped controller and head-turn view model that each view
     * model from viewModelProvider is built with. HapticFeedback is new on each request.
     */
    fun inject(fragment: ActiveVideoCaptureFragment) {
        ActiveVideoCaptureFragment_MembersInjector.create(
            surfaceSizeProvider,
            cameraControllerProvider,
            viewModelProvider,
            headTurnGuidanceViewModelProvider,
            host.schedulersProvider,
            host.analyticsProvider,
            { HapticFeedback() }
        ).injectMembers(fragment)
    }
}
