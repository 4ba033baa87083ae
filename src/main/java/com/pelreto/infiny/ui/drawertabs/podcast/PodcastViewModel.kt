/*
 * Loads one day's schedule through ShowsViewModel.showsOf, only once, when the view model is
 * created, and publishes it as podcasts. There is no reload, so the date stays the one at
 * creation.
 */
package com.pelreto.infiny.ui.drawertabs.podcast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Today's shows, whose recordings the podcast tab plays. A failed load gives an empty list, so
 * podcasts never emits null.
 */
class PodcastViewModel : ViewModel() {

    val podcasts = MutableLiveData<List<Playable>>()

    init {
        viewModelScope.launch {
            // Formatted as yyyy-MM-dd in the device's default time zone, the form showsOf takes.
            val today = DateTime.now().toString("yyyy-MM-dd")
            podcasts.value = ShowsViewModel.showsOf(today)
        }
    }
}
