/*
 * Fetches news for one fixed category once, when the view model is created, and publishes the list
 * through news; isLoading is true while the request is in flight.
 */
package com.pelreto.infiny.ui.infinynews

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinyNewsItem
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.ui.live.AsyncViewModel
import kotlinx.coroutines.launch

class InfinyNewsViewModel: ViewModel(), AsyncViewModel {

    companion object {
        const val TAG = "InfinyNewsViewModel"
    }

    override val isLoading = MutableLiveData<Boolean>().apply { value = false }

    val news = MutableLiveData<List<InfinyNewsItem>>()

    init {
        isLoading.value = true
        viewModelScope.launch {

            // A failed request is logged and published as an empty list, so observers still
            // receive a value and the loading flag is still cleared.
            news.value = when (val result = InfinyRemoteAPI.shared.getInfinyNews(category = "romantica")) {
                is Result.Success -> result.data
                is Result.Error -> {
                    Log.e(TAG, result.message, result.exception)
                    emptyList()
                }
            }
            isLoading.value = false
        }
    }
}
