/*
 * Adapts WorkflowIntentLauncher_Factory to the WorkflowIntentLauncher.Factory interface: create
 * passes the caller's ActivityResultRegistry to the delegate's get. The static create wraps one
 * adapter in an InstanceFactory, so injection receives a Provider that returns that same adapter
 * each time.
 */
package com.ixsafen.android.sdk.workflow.internal.utils;

import androidx.activity.result.ActivityResultRegistry;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class WorkflowIntentLauncher_Factory_Impl implements WorkflowIntentLauncher.Factory {
  private final WorkflowIntentLauncher_Factory delegateFactory;

  WorkflowIntentLauncher_Factory_Impl(WorkflowIntentLauncher_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WorkflowIntentLauncher create(ActivityResultRegistry resultRegistry) {
    return delegateFactory.get(resultRegistry);
  }

  public static Provider<WorkflowIntentLauncher.Factory> create(
      WorkflowIntentLauncher_Factory delegateFactory) {
    return InstanceFactory.create(new WorkflowIntentLauncher_Factory_Impl(delegateFactory));
  }
}
