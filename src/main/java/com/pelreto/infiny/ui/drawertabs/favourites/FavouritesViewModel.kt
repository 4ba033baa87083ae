/*
 * Loads the signed-in user's favourites from the remote API page by page and publishes them
 * through the favourites LiveData. loadInitData resets pageNumber to 1 and fetches in
 * viewModelScope, and construction triggers it. getFavourites advances pageNumber only on success,
 * so each later call asks for the next page. With no session or on an error it returns an empty
 * list. deleteFavourite toggles the song's favourite state remotely, raising isLoading around the
 * call, and on success reloads from page one, replacing the list.
 */
package com.pelreto.infiny.ui.drawertabs.favourites

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.live.AsyncViewModel

import kotlinx.coroutines.launch

class FavouritesViewModel(application: Application) : AndroidViewModel(application), Paginated, AsyncViewModel {

    override var pageNumber = 1
    private val _isLoading = MutableLiveData<Boolean>().apply { value = false }
    override val isLoading: MutableLiveData<Boolean> get() = _isLoading

    val favourites = MutableLiveData<List<Playable?>>()

    companion object {
        const val TAG = "FavouritesViewModel"
    }

    init {
        loadInitData()
    }

    suspend fun getFavourites(): List<Playable?> {
        // A null at any step of this chain means no request is made and pageNumber is left
        // unchanged.
        val userSession = InfinyUserManager[getApplication()]?.session?.session
        if (userSession == null) return emptyList()

        when (val result = InfinyRemoteAPI.shared.getFavourites(userSession, pageNumber)) {
            is Result.Success -> {
                // After a successful first load, pageNumber is 2.
                pageNumber++
                return result.data.map {
                    // Each entry's item is linked back to its wrapper entry. Null entries and null
                    // items stay in the list as nulls, which is why the list type is
                    // List<Playable?>.
                    it?.item?.also { song -> song.favourite = it }
                }
            }
            is Result.Error -> Log.e(FavouritesViewModel.TAG, result.message, result.exception)
        }

        // Reached only after an error, which has already been logged.
        return emptyList()
    }

    fun deleteFavourite(song: Song) {
        // With no session the method returns before isLoading is touched.
        val userSession = InfinyUserManager[getApplication()]?.session?.session ?: return

        viewModelScope.launch {
            _isLoading.value = true

            when (val result = InfinyRemoteAPI.shared.toggleIsFavourite(userSession, song)) {
                is Result.Success -> loadInitData()
                is Result.Error -> Log.e(FavouritesViewModel.TAG, result.message, result.exception)
            }

            // loadInitData starts a separate coroutine, so the reload can still be running after
            // isLoading drops to false.
            _isLoading.value = false
        }
    }

    fun loadInitData() {
        // The reset happens before the launch, so the fetch below requests page 1.
        pageNumber = 1

        viewModelScope.launch {
            // This assignment replaces the whole list rather than appending a page.
            favourites.value = getFavourites()
        }
    }
}
