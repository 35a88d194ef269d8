package com.ixsafen.android.sdk.capture.internal.util.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration that is public only for the SDK's own packages; integrators must not use it.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface InternalIxsafenApi {
}
