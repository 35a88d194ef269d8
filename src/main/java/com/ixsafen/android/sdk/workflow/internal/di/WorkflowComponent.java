package com.ixsafen.android.sdk.workflow.internal.di;

import androidx.lifecycle.ViewModel;

import com.ixsafen.android.sdk.workflow.internal.ui.WorkflowFragment;
import com.ixsafen.android.sdk.workflow.internal.ui.WorkflowViewModel;

/**
 * Exposes the [WorkflowViewModel] in the scope of the fragment.
 * The [WorkflowViewModel] is closed when this component is cleared.
 */
public abstract class WorkflowComponent extends ViewModel {

    public abstract WorkflowViewModel getWorkflowViewModel();

    public abstract void inject(WorkflowFragment fragment);

    /**
     * The workflow view model lives as long as this component, so it is closed when the component
     * is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs after the base cleanup; getWorkflowViewModel must still return the same instance at
        // this point for close to release it.
        getWorkflowViewModel().close();
    }

    public interface Factory {
        WorkflowComponent create();
    }
}
