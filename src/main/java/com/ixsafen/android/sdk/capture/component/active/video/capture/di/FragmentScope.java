/*
 * Scope annotation, retained at runtime and documented, that marks bindings kept once per
 * component annotated with this scope.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {}
