/*
 * Holds the live screen's state for the song now playing as LiveData and keeps its favourite flag
 * in step with the server. Callers set currentlyPlayedSong first, because syncIsFavourite,
 * toggleFavourite and generatePlayedAt all read it. The two server paths skip anything that isn't
 * a Song or is the default radio. They run on viewModelScope, store the returned favourite record
 * on the Song itself, and publish only the boolean through isSongFavourite.
 */
package com.pelreto.infiny.ui.live

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class LiveViewModel(application: Application) :
    AndroidViewModel(application),
    AsyncViewModel {

    companion object {
        const val TAG = "LiveViewModel"
    }

    /**
     * Starts false so observers see a defined value; toggleFavourite raises it and lowers it again
     * on each of its exits.
     */
    override val isLoading          = MutableLiveData<Boolean>().apply { value = false }

    var currentlyPlayedSong         = MutableLiveData<Playable>()
    var playerState                 = MutableLiveData<DPSRadioPlayerState>()
    /**
     * Has three values: true or false for a Song the user can favourite, and null when favouriting
     * doesn't apply, as for a non-Song or the default radio.
     */
    var isSongFavourite             = MutableLiveData<Boolean?>()
    var playedAt                    = MutableLiveData<String?>()


    fun syncIsFavourite() {
        viewModelScope.launch {
            // Ensure there's a logged in user
            val user = InfinyUserManager.get(getApplication())
            val song = currentlyPlayedSong.value
            // The user check comes first, so a logged-out user gets false even when the item isn't
            // a Song.
            if (user == null) {
                isSongFavourite.value = false
                return@launch
            } else if (song !is Song) {
                isSongFavourite.value = null

                return@launch
            }

            // Ensure song isn't the default radio
            if (song.slug == AppConfig.shared.remote?.radio_default?.slug) {
                isSongFavourite.value = null
                return@launch
            }

            val result = InfinyRemoteAPI.shared.syncIsSongFavourite(
                user.session?.session ?: "",
                song)
            // Starts false, so a failed request publishes false rather than leaving the previous
            // song's value.
            var isFav: Boolean? = false

            when(result) {
                is Result.Success -> {
                    // Caching the record on the song lets toggleFavourite read the prior state
                    // without another request.
                    song.favourite = result.data
                    isFav = result.data?.booleanIsFavourite
                }
                is Result.Error -> {
                    Log.e(TAG, "Sync favourite failed", result.exception)
                }
            }

            isSongFavourite.value = isFav
        }
    }

    /**
     * Returns as soon as the coroutine is launched. toggleCompleted is the completion signal: it
     * is called once on every path, after isLoading goes false.
     */
    suspend fun toggleFavourite(toggleCompleted: (song: Playable?) -> Unit ) {
        viewModelScope.launch {
            isLoading.value = true

            val session = InfinyUserManager.get(getApplication())?.session?.session
            val song = currentlyPlayedSong.value

            // Ensure there's a song
            if (song !is Song) {
                isLoading.value = false
                toggleCompleted(song)
                return@launch
            }

            // Ensure song isn't the default radio
            if (song.slug == AppConfig.shared.remote?.radio_default?.slug || session == null) {
                isLoading.value = false
                toggleCompleted(song)
                return@launch
            }

            // Read before the toggle request; a song with no cached record counts as not
            // favourite.
            val wasFavourite = song.favourite?.booleanIsFavourite ?: false
            val result = InfinyRemoteAPI.shared.toggleIsFavourite(
                session,
                song
            )

            when(result) {
                is Result.Success -> {
                    // Reset favourite key for the song so that when next time
                    // to fetch will sync in background.
                    if (song.favourite?.booleanIsFavourite == true) {
                        song.favourite = null
                    } else {
                        val refreshed = InfinyRemoteAPI.shared.syncIsSongFavourite(
                            session,
                            song
                        )
                        when(refreshed) {
                            is Result.Success -> {
                                song.favourite = refreshed.data
                            }
                            is Result.Error -> {
                                Log.e(TAG, "Retrieving favourite key failed", refreshed.exception)
                            }
                        }
                    }
                    // Derived from wasFavourite rather than the refetched record, so a failed refetch
                    // still flips the UI.
                    isSongFavourite.value = !wasFavourite

                }
                is Result.Error -> {
                    Log.e(TAG, result.message, result.exception)
                    // Re-publishes the state from before the request, so a failed toggle leaves
                    // the flag unchanged.
                    isSongFavourite.value = wasFavourite
                }
            }

            isLoading.value = false
            toggleCompleted(song)
        }
    }

    /**
     * Sets playedAt only for a non-default song while the timeline isn't synced and epoch_start is
     * present; every other case, including no song, yields null. epoch_start is taken as seconds,
     * so 90 becomes 90000 ms, formatted in Joda's default zone as hour:minute, the literal hrs.,
     * then day/month.
     */
    fun generatePlayedAt() {
        playedAt.value = currentlyPlayedSong.value?.let {
            if (it.slug != AppConfig.shared.remote?.radio_default?.slug &&
                    !TimelineSongsManager.shared.isSynced) {
                it.epoch_start?.let { epochStart ->
                    DateTime(epochStart * 1000L).toString("HH:mm 'hrs.' dd/MM")
                }
            } else null
        }
    }

}
