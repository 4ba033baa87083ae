/*
 * Loads the show list once, when the view model is created, and exposes it through LiveData
 * together with loading and error flags. Each getShows call clears the error flag, raises
 * isLoading and waits for the remote API. It then stores the list or sets the error flag, and
 * lowers isLoading in both cases.
 */
package com.pelreto.infiny.ui.infinitashows.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinitaShow
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.ui.home.Reloadable
import com.pelreto.infiny.ui.live.AsyncViewModel
import kotlinx.coroutines.launch

class InfinitaShowsViewModel : ViewModel(), AsyncViewModel, Reloadable {

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    override val displayingError: MutableLiveData<Boolean> = MutableLiveData()

    val shows: MutableLiveData<List<InfinitaShow>?> = MutableLiveData()

    init {
        getShows()
    }

    fun getShows() {
        viewModelScope.launch {
            displayingError.value = false
            isLoading.value = true

            when (val result = InfinyRemoteAPI.shared.getInfinitaShows()) {
                is Result.Success -> {
                    shows.value = result.data
                }
                is Result.Error -> {
                    // On failure, shows keeps whatever value it held before.
                    displayingError.value = true
                }
            }

            isLoading.value = false
        }
    }
}
