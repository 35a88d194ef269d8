/*
 * Builds WorkflowIntentLauncher instances from three injected values (a Context, the IxsafenConfig
 * and a Navigator) plus an ActivityResultRegistry that the caller supplies. get resolves the three
 * providers and passes everything to newInstance, which calls the constructor.
 * WorkflowIntentLauncher_Factory_Impl exposes this factory through the
 * WorkflowIntentLauncher.Factory interface.
 */
package com.ixsafen.android.sdk.workflow.internal.utils;

import android.content.Context;

import androidx.activity.result.ActivityResultRegistry;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

public final class WorkflowIntentLauncher_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<IxsafenConfig> configProvider;

  private final Provider<Navigator> navigatorProvider;

  public WorkflowIntentLauncher_Factory(Provider<Context> contextProvider,
      Provider<IxsafenConfig> configProvider, Provider<Navigator> navigatorProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * resultRegistry is not held by any provider, so each caller must pass it. The three providers
   * are resolved again on every call.
   */
  public WorkflowIntentLauncher get(ActivityResultRegistry resultRegistry) {
    return newInstance(contextProvider.get(), configProvider.get(), navigatorProvider.get(), resultRegistry);
  }

  public static WorkflowIntentLauncher_Factory create(Provider<Context> contextProvider,
      Provider<IxsafenConfig> configProvider, Provider<Navigator> navigatorProvider) {
    return new WorkflowIntentLauncher_Factory(contextProvider, configProvider, navigatorProvider);
  }

  public static WorkflowIntentLauncher newInstance(Context context, IxsafenConfig ixsafenConfig,
      Navigator navigator, ActivityResultRegistry resultRegistry) {
    return new WorkflowIntentLauncher(context, ixsafenConfig, navigator, resultRegistry);
  }
}
