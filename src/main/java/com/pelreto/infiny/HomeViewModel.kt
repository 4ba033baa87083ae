/*
 * View model for the home screen that fetches the Aire menu and the active live show from the
 * remote API and publishes them through LiveData. Both loads run in viewModelScope, so they stop
 * when the view model is cleared, and a non-success result leaves the previous value in place. The
 * menu is requested once at construction and again on each loadAireMenu call. The live show is
 * only fetched when checkLiveShow is called.
 */
package com.pelreto.infiny

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelreto.infiny.codebase.AireMenuItem
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.home.Reloadable
import com.pelreto.infiny.ui.live.AIRE
import com.pelreto.infiny.ui.live.AsyncViewModel
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel(), AsyncViewModel, Reloadable {

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    override val displayingError: MutableLiveData<Boolean> = MutableLiveData()

    val liveShow: MutableLiveData<InfinyAppConfig> = MutableLiveData()
    val aireMenu: MutableLiveData<List<AireMenuItem>> = MutableLiveData()
    /**
     * Starts from the shared timeline manager's current playable at construction and is not
     * refreshed here.
     */
    var currentlyPlayedSong: MutableLiveData<Playable> = MutableLiveData<Playable>().apply { value = TimelineSongsManager.shared.currentPlayable }
    /**
     * Starts as LOADING until another state is set.
     */
    var playerState: MutableLiveData<DPSRadioPlayerState> = MutableLiveData<DPSRadioPlayerState>().apply { value = DPSRadioPlayerState.LOADING }

    init {
        loadAireMenu()
    }

    /**
     * Only the Aire station has this menu.
     */
    fun loadAireMenu() {
        if (!AIRE) return
        viewModelScope.launch {
            val result = InfinyRemoteAPI.shared.getAireMenu()
            if (result is Result.Success) aireMenu.value = result.data
        }
    }

    /**
     * The station's live-show config; the live-show tab passes it on to LiveFragment, which uses it
     * while it is active.
     */
    fun checkLiveShow() {
        viewModelScope.launch {
            val result = InfinyRemoteAPI.shared.getActiveLiveShow()
            if (result is Result.Success) liveShow.value = result.data
        }
    }

    companion object {
        const val TAG = "HomeViewModel"
    }
}
