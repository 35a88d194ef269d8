/*
 * Shows the document types the view model reports as supported and returns the tapped one through
 * the parent fragment manager. createInstance stores the country and the candidate types in the
 * arguments, and the view model factory reads them back under the same private keys. So the
 * fragment must be built through createInstance. The view model is created lazily on first use,
 * after onCreate has injected factory.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.component.document.internal.utils.viewModels
import com.ixsafen.android.sdk.capture.databinding.IxsafenFragmentDocumentSelectionBinding
import com.ixsafen.android.sdk.capture.utils.CountryCode
import java.util.ArrayList
import javax.inject.Inject

/**
 * Shows one button per document type supported for the country among the given types; a tap
 * hands the chosen [DocumentType] to the host as the fragment result [REQUEST_KEY].
 */
class DocumentSelectionFragment : Fragment() {

    @Inject
    lateinit var factory: DocumentSelectionViewModel.Factory

    /**
     * The lazy block first runs in onViewCreated, after injection in onCreate. The unchecked cast
     * holds because createInstance stores an ArrayList of DocumentType under KEY_DOC_TYPES.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: DocumentSelectionViewModel by viewModels {
        factory.create(
            requireArguments().getSerializable(KEY_COUNTRY_CODE) as CountryCode,
            requireArguments().getSerializable(KEY_DOC_TYPES) as List<DocumentType>
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before viewModel is first read, because the lazy factory call needs the
        // lateinit factory.
        SdkController.getInstance().getSdkComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        IxsafenFragmentDocumentSelectionBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = IxsafenFragmentDocumentSelectionBinding.bind(view)
        val buttons = mapOf(
            DocumentType.PASSPORT to binding.passport,
            DocumentType.DRIVING_LICENCE to binding.drivingLicence,
            DocumentType.NATIONAL_IDENTITY_CARD to binding.identityCard,
            DocumentType.RESIDENCE_PERMIT to binding.residencePermit
        )
        // Every button starts hidden, so nothing shows before the supported list arrives.
        buttons.forEach { (documentType, button) ->
            button.visibility = View.GONE
            button.setOnClickListener {
                // The result goes to parentFragmentManager, so the host must listen there under
                // REQUEST_KEY. It reads the type as a Serializable under KEY_DOCUMENT_TYPE. Each
                // tap sets the result again.
                parentFragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    Bundle().apply { putSerializable(KEY_DOCUMENT_TYPE, documentType) }
                )
            }
        }
        // An empty list keeps all four buttons hidden. A supported type outside the four mapped
        // here, such as VISA, never gets a button.
        viewModel.supportedDocuments.observe(viewLifecycleOwner) { supported ->
            buttons.forEach { (documentType, button) ->
                button.visibility = if (documentType in supported) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        const val REQUEST_KEY = "ixsafen_document_selection"
        const val KEY_DOCUMENT_TYPE = "document_type"
        private const val KEY_COUNTRY_CODE = "country_code"
        private const val KEY_DOC_TYPES = "doc_types"

        fun createInstance(countryCode: CountryCode, docTypes: List<DocumentType>) =
            DocumentSelectionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_COUNTRY_CODE, countryCode)
                    // putSerializable needs a Serializable, which the List interface is not; the
                    // ArrayList copy is one.
                    putSerializable(KEY_DOC_TYPES, ArrayList(docTypes))
                }
            }
    }
}
