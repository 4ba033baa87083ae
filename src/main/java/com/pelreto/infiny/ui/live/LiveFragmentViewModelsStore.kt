/*
 * Returns the view model store of the lazily resolved owner, resolving the owner on the first
 * call.
 */
package com.pelreto.infiny.ui.live

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LiveFragmentViewModelsStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
