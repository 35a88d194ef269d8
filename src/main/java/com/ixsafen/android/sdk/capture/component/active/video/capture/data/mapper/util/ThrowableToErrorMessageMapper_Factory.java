/*
 * Builds ThrowableToErrorMessageMapper objects for Dagger. The instance-level get() pulls a Gson
 * and a Resources from the two stored providers and passes them to newInstance. The static create
 * and newInstance let callers make the factory or the mapper directly. The factory keeps no mapper
 * of its own, so each get() yields a new object.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util;

import android.content.res.Resources;

import com.google.gson.Gson;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class ThrowableToErrorMessageMapper_Factory implements Factory<ThrowableToErrorMessageMapper> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Resources> resourcesProvider;

  public ThrowableToErrorMessageMapper_Factory(Provider<Gson> gsonProvider,
      Provider<Resources> resourcesProvider) {
    this.gsonProvider = gsonProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static ThrowableToErrorMessageMapper_Factory create(Provider<Gson> gsonProvider,
      Provider<Resources> resourcesProvider) {
    return new ThrowableToErrorMessageMapper_Factory(gsonProvider, resourcesProvider);
  }

  public static ThrowableToErrorMessageMapper newInstance(Gson gson, Resources resources) {
    return new ThrowableToErrorMessageMapper(gson, resources);
  }

  @Override
  public ThrowableToErrorMessageMapper get() {
    return newInstance(gsonProvider.get(), resourcesProvider.get());
  }
}
