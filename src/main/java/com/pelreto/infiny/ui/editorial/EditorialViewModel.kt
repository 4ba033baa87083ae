/*
 * Loads the editorial feed when created and again on each getEditorialFeed call, driving isLoading
 * and displayingError for the screen. On success editorialFeed takes the server's list. On error
 * it keeps its previous value and displayingError turns true.
 */
package com.pelreto.infiny.ui.editorial

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.EditorialEntry
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.ui.home.Reloadable
import com.pelreto.infiny.ui.live.AsyncViewModel
import kotlinx.coroutines.launch

class EditorialViewModel : ViewModel(), AsyncViewModel, Reloadable {

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    override val displayingError: MutableLiveData<Boolean> = MutableLiveData(false)

    val editorialFeed: MutableLiveData<List<EditorialEntry>?> = MutableLiveData()

    init {
        getEditorialFeed()
    }

    fun getEditorialFeed() {
        viewModelScope.launch {
            // The error flag is cleared before loading, so a retry hides the retry button while it
            // runs.
            displayingError.value = false
            isLoading.value = true
            when (val result = InfinyRemoteAPI.shared.getEditorialFeed()) {
                is Result.Success -> editorialFeed.value = result.data
                is Result.Error -> displayingError.value = true
            }
            // Runs after either branch, so loading always ends whatever the result.
            isLoading.value = false
        }
    }
}
