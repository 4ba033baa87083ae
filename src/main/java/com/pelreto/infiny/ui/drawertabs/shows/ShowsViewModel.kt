/*
 * Holds the day being browsed and loads its shows. Each day change updates the label at once,
 * cancels the running load and starts a new one. showsOf is shared with other view models. It
 * turns any API error into a logged empty list.
 */
package com.pelreto.infiny.ui.drawertabs.shows

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale

/**
 * The schedule of one day, today at first; the arrows step the day back and forth.
 */
class ShowsViewModel : ViewModel() {

    companion object {
        const val TAG = "ShowsViewModel"

        /** The shows of date (yyyy-MM-dd); a failed load gives an empty list. */
        suspend fun showsOf(date: String): List<Playable> = when (val result = InfinyRemoteAPI.shared.getShows(date, 1, 100)) {
            is Result.Success -> result.data.data.orEmpty()
            is Result.Error -> {
                Log.e(TAG, result.message, result.exception)
                // An empty list here looks the same to callers as a day with no shows.
                emptyList()
            }
        }
    }

    /**
     * Starts at the current moment in the device's time zone; only its date part is ever
     * formatted.
     */
    private var mDay = DateTime.now()
    // Only the last day asked fills the list: a slower answer for a day left behind is dropped.
    private var mLoadJob: Job? = null
    val currentDay = MutableLiveData<String>()
    val shows = MutableLiveData<List<Playable>>()

    init {
        loadShows()
    }

    fun previousDay() {
        mDay = mDay.minusDays(1)
        loadShows()
    }

    fun nextDay() {
        mDay = mDay.plusDays(1)
        loadShows()
    }

    private fun loadShows() {
        // The full weekday name in Spanish, followed by the two-digit day and month.
        currentDay.value = mDay.toString("EEEE dd/MM", Locale("es"))
        val date = mDay.toString("yyyy-MM-dd")
        mLoadJob?.cancel()
        mLoadJob = viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            shows.value = showsOf(date)
        }
    }
}
