/*
 * Adapts a producer function, calling it again on each invocation for the owner.
 */
package com.pelreto.infiny.ui.live

import androidx.lifecycle.ViewModelStoreOwner

class LiveFragmentViewModelsOwner(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
