/*
 * Defines the fixed analytics events for the face step: intro, capture, confirmation and upload
 * events for both selfie and video, plus a per-challenge video capture event and a face detection
 * timeout warning. Events with no runtime data are singleton objects. Most of them share one
 * property map that tags them as SCREEN events in the FACE step. Events that carry runtime data, a
 * challenge number or an upload duration, are classes built anew for each use. The upload events
 * are tagged as ACTION instead of SCREEN.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsFlowStep
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.Event
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.EventType
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.PropertyKey
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.UiAlerts

internal object LivenessEventsCurrent {
    /**
     * One map instance is passed to every parameterless screen event below, so they all report the
     * same event type and step.
     */
    private val faceScreenProperties = mapOf(
        PropertyKey.EVENT_TYPE to EventType.SCREEN,
        PropertyKey.STEP to AnalyticsFlowStep.FACE
    )

    object FaceSelfieCapture : AnalyticsEvent(
        Event.FACE_SELFIE_CAPTURE,
        properties = faceScreenProperties
    )

    object FaceVideoCapture : AnalyticsEvent(
        Event.FACE_VIDEO_CAPTURE,
        properties = faceScreenProperties
    )

    object FaceSelfieIntro : AnalyticsEvent(
        Event.FACE_INTRO,
        properties = faceScreenProperties
    )

    object FaceVideoIntro : AnalyticsEvent(
        Event.FACE_VIDEO_INTRO,
        properties = faceScreenProperties
    )

    /**
     * Repeats the shared screen properties and adds a challenge label built from the number, so
     * step 2 yields "step2". It reuses the FACE_VIDEO_CAPTURE event name, and only that property
     * tells the challenges apart.
     */
    class LivenessChallenge(step: Int) : AnalyticsEvent(
        Event.FACE_VIDEO_CAPTURE,
        mapOf(
            PropertyKey.EVENT_TYPE to EventType.SCREEN,
            PropertyKey.STEP to AnalyticsFlowStep.FACE,
            PropertyKey.VIDEO_CAPTURE_STEP to "step$step"
        )
    )

    object FaceSelfieConfirmation : AnalyticsEvent(
        Event.FACE_SELFIE_CONFIRMATION,
        properties = faceScreenProperties
    )

    object FaceVideoConfirmation : AnalyticsEvent(
        Event.FACE_VIDEO_CONFIRMATION,
        properties = faceScreenProperties
    )

    /**
     * An ACTION event, unlike the screen events, and it carries no duration. Its completed
     * counterpart adds one.
     */
    object FaceSelfieUploadStarted : AnalyticsEvent(
        Event.FACE_SELFIE_UPLOAD_STARTED,
        mapOf(
            PropertyKey.EVENT_TYPE to EventType.ACTION,
            PropertyKey.STEP to AnalyticsFlowStep.FACE
        )
    )

    /**
     * The duration is stored under DURATION as given, with no unit conversion or range check.
     */
    class FaceSelfieUploadCompleted(
        duration: Long
    ) : AnalyticsEvent(
        Event.FACE_SELFIE_UPLOAD_COMPLETED,
        mapOf(
            PropertyKey.EVENT_TYPE to EventType.ACTION,
            PropertyKey.STEP to AnalyticsFlowStep.FACE,
            PropertyKey.DURATION to duration
        )
    )

    object FaceVideoUploadStarted : AnalyticsEvent(
        Event.FACE_VIDEO_UPLOAD_STARTED,
        mapOf(
            PropertyKey.EVENT_TYPE to EventType.ACTION,
            PropertyKey.STEP to AnalyticsFlowStep.FACE
        )
    )

    class FaceVideoUploadCompleted(
        duration: Long
    ) : AnalyticsEvent(
        Event.FACE_VIDEO_UPLOAD_COMPLETED,
        mapOf(
            PropertyKey.EVENT_TYPE to EventType.ACTION,
            PropertyKey.STEP to AnalyticsFlowStep.FACE,
            PropertyKey.DURATION to duration
        )
    )

    /**
     * This is the only event here with no STEP property. It is a VIEW event with a WARNING alert,
     * reported under the video capture error name.
     */
    object FaceDetectionTimeout : AnalyticsEvent(
        Event.FACE_VIDEO_CAPTURE_ERROR,
        mapOf(
            PropertyKey.EVENT_TYPE to EventType.VIEW,
            PropertyKey.UI_ALERTS to UiAlerts(UiAlerts.UiAlertType.WARNING),
        )
    )
}
