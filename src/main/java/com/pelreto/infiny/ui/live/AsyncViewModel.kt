/*
 * Gives screens one LiveData flag to observe for a loading indicator.
 */
package com.pelreto.infiny.ui.live

import androidx.lifecycle.MutableLiveData

/**
 * A view model that loads in the background and tells while it does.
 */
interface AsyncViewModel {
    val isLoading: MutableLiveData<Boolean>
}
