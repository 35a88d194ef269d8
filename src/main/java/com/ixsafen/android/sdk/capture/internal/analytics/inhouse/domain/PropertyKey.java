/*
 * Keys for analytics event properties; FlowEvents builds each flow event's map with EVENT_TYPE as
 * its only key. Marked as internal API by @InternalIxsafenApi.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain;

import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi;

@InternalIxsafenApi
public enum PropertyKey {
    EVENT_TYPE,
    STEP,
    DOCUMENT_SIDE,
    COUNTRY_CODE,
    DOCUMENT_FORMAT,
    IS_AUTOCAPTURE,
    UI_ALERTS,
    AVC_ALIGNMENT_STATUS,
    AVC_CAPTURE_STATUS,
    DURATION,
    VIDEO_CAPTURE_STEP,
    CAPTURE_FORMAT,
    ERROR_MESSAGE,
    PERMISSIONS_REQUIRED,
    PERMISSION_STATUS,
    PERMISSIONS_GRANTED
}
