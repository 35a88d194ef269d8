package com.ixsafen.android.sdk.capture.component.document.internal.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lazily gets the [VM] kept by the store of [ownerProducer] (this fragment by default). The first
 * request builds it with [viewModelProducer]; without one, the owner's default factory builds it.
 */
internal inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline viewModelProducer: (() -> VM)? = null
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    // Resolved on first access rather than at declaration, so a parent owner is only needed once
    // the fragment is attached.
    val owner = ownerProducer()
    val provider = if (viewModelProducer == null) {
        ViewModelProvider(owner)
    } else {
        // Ignores modelClass and returns the producer's instance. This holds because the only
        // class requested is VM.
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProducer() as T
        })
    }
    // Keyed by class in the owner's store. A second request from the same owner returns the kept
    // instance without running the producer.
    provider[VM::class.java]
}
