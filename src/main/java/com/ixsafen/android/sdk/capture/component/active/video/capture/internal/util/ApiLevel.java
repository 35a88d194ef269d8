/*
 * Each constant stores the Build.VERSION_CODES value of one Android release, Lollipop through R,
 * declared from lowest to highest.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.util;

import android.os.Build;

public enum ApiLevel {
    LOLLIPOP(Build.VERSION_CODES.LOLLIPOP),
    MARSHMALLOW(Build.VERSION_CODES.M),
    NOUGAT(Build.VERSION_CODES.N),
    OREO(Build.VERSION_CODES.O),
    PIE(Build.VERSION_CODES.P),
    V10(Build.VERSION_CODES.Q),
    V11(Build.VERSION_CODES.R);

    private final int versionCode;

    ApiLevel(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Returns the stored platform code, for example 23 for MARSHMALLOW.
     */
    public final int getVersionCode() {
        return versionCode;
    }
}
