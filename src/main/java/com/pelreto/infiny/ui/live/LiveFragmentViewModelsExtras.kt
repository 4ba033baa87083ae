/*
 * Supplies CreationExtras for a view model: the producer's result when a producer is given and
 * returns non-null, otherwise the owner's default extras, or Empty when the owner has none. The
 * lazy owner is read only on that fallback path.
 */
package com.pelreto.infiny.ui.live

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LiveFragmentViewModelsExtras(
        private val extrasProducer: (() -> CreationExtras)?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()?.let {
            it
        } ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
