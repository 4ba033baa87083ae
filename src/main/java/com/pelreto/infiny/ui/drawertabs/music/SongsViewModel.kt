/*
 * Loads songs once when the view model is created by asking TimelineSongsManager for songs before
 * a timestamp, then publishes the callback's list through the songs LiveData.
 */
package com.pelreto.infiny.ui.drawertabs.music

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.codebase.getSecondsSince1970
import org.joda.time.DateTime

class SongsViewModel : ViewModel() {

    var songs = MutableLiveData<List<Song>>()

    init {
        // Uses the manager's provided timestamp when one is supplied, otherwise the current time
        // in seconds since 1970.
        TimelineSongsManager.shared.songsFrom(beforeTimestamp = true,
                timestamp = TimelineSongsManager.shared.providedTimestamp?.invoke() ?: DateTime.now().getSecondsSince1970(),
                null
        ) {
            songs.value = it
        }
    }
}
