package com.pelreto.infiny.ui.drawertabs.podcast

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Today's shows, whose recordings the podcast tab plays. A failed load gives an empty list, so
 * podcasts never emits null.
 */
class PodcastViewModel : ViewModel() {

    companion object {
        const val TAG = "PodcastViewModel"
    }

    val podcasts = MutableLiveData<List<Playable>>()

    init {
        viewModelScope.launch {
            val today = DateTime.now().toString("yyyy-MM-dd")
            podcasts.value = when (val result = InfinyRemoteAPI.shared.getShows(today, 1, 100)) {
                is Result.Success -> result.data.data.orEmpty()
                is Result.Error -> {
                    Log.e(TAG, result.message, result.exception)
                    emptyList()
                }
            }
        }
    }
}
