/*
 * The init block does all the work once per view model. It records the screen view, then loads the
 * supported documents for the country on the io scheduler and publishes the filtered list on the
 * ui scheduler through supportedDocuments. The subscription is kept until onCleared disposes it.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.ScreenTracker
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.SupportedDocumentsRepository
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.CountryCode
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Tracks the document selection screen and finds which of [docTypes] are supported for
 * [countryCode]; the result keeps the order of [docTypes].
 */
class DocumentSelectionViewModel(
    screenTracker: ScreenTracker,
    supportedDocumentsRepository: SupportedDocumentsRepository,
    schedulersProvider: SchedulersProvider,
    countryCode: CountryCode,
    docTypes: List<@JvmWildcard DocumentType>
) : ViewModel() {

    private val _supportedDocuments = MutableLiveData<List<DocumentType>>()
    val supportedDocuments: LiveData<List<DocumentType>> = _supportedDocuments

    private val disposable: Disposable

    init {
        screenTracker.trackDocumentTypeSelection()
        // The filter keeps the order of docTypes. For example, docTypes [PASSPORT, VISA,
        // DRIVING_LICENCE] with DRIVING_LICENCE and PASSPORT supported gives [PASSPORT,
        // DRIVING_LICENCE]. On error an empty list is published, so observers get an answer
        // instead of waiting.
        disposable = supportedDocumentsRepository.findSupportedDocuments(countryCode)
            .map { supported -> docTypes.filter { it in supported } }
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
            .subscribe({ _supportedDocuments.value = it }, { _supportedDocuments.value = emptyList() })
    }

    override fun onCleared() {
        disposable.dispose()
    }

    fun interface Factory {
        fun create(countryCode: CountryCode, docTypes: List<@JvmWildcard DocumentType>): DocumentSelectionViewModel
    }
}
