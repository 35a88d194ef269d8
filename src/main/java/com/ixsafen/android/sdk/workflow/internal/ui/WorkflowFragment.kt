/*
 * Gets its component through the viewModels delegate and injects the workflow view model in
 * onCreate. Once the view exists, it attaches that view model's navigator to the child fragment
 * manager and container, and it detaches the navigator when the view is destroyed.
 */
package com.ixsafen.android.sdk.workflow.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.component.document.internal.utils.viewModels
import com.ixsafen.android.sdk.capture.databinding.IxsafenOrchestrationFragmentBinding
import com.ixsafen.android.sdk.workflow.internal.di.WorkflowComponent
import com.ixsafen.android.sdk.workflow.internal.di.WorkflowComponentImpl
import javax.inject.Inject

/**
 * Hosts the workflow's screens in its fragment container; the navigator of the workflow view model
 * shows them there while the view exists.
 */
class WorkflowFragment : Fragment() {

    private val component: WorkflowComponent by viewModels { WorkflowComponentImpl.Factory().create() }

    @Inject
    lateinit var workflowViewModel: WorkflowViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, which reads the lateinit workflowViewModel.
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        IxsafenOrchestrationFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = IxsafenOrchestrationFragmentBinding.bind(view)
        // The child fragment manager hosts the screens inside this fragment's container.
        workflowViewModel.navigator.attach(childFragmentManager, binding.fragmentContainer.id)
    }

    override fun onDestroyView() {
        // Detached before the view goes, so the navigator is not left attached to a container view
        // that is gone.
        workflowViewModel.navigator.detach()
        super.onDestroyView()
    }
}
