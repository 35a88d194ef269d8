/*
 * Builds one WorkflowViewModel with a new Navigator when the component is made, then returns and
 * injects that same instance, so every fragment injected by one component shares its navigator.
 */
package com.ixsafen.android.sdk.workflow.internal.di

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.workflow.internal.ui.WorkflowFragment
import com.ixsafen.android.sdk.workflow.internal.ui.WorkflowViewModel

/**
 * The workflow component: one [WorkflowViewModel] with its own navigator per component.
 */
internal class WorkflowComponentImpl private constructor() : WorkflowComponent() {

    private val workflowViewModel = WorkflowViewModel(Navigator())

    override fun getWorkflowViewModel(): WorkflowViewModel = workflowViewModel

    override fun inject(fragment: WorkflowFragment) {
        fragment.workflowViewModel = workflowViewModel
    }

    /**
     * The only way to make the component, since its constructor is private.
     */
    class Factory : WorkflowComponent.Factory {
        override fun create(): WorkflowComponent = WorkflowComponentImpl()
    }
}
