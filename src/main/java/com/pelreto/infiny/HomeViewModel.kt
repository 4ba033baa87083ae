package com.pelreto.infiny

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelreto.infiny.codebase.AireMenuItem
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.home.Reloadable
import com.pelreto.infiny.ui.live.AsyncViewModel

class HomeViewModel : ViewModel(), AsyncViewModel, Reloadable {

    /**
     * These back AsyncViewModel and start with no value.
     */
    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    override val displayingError: MutableLiveData<Boolean> = MutableLiveData()

    val liveShow: MutableLiveData<InfinyAppConfig> = MutableLiveData()
    val aireMenu: MutableLiveData<List<AireMenuItem>> = MutableLiveData()
    /**
     * Starts with what the shared timeline manager is playing, so observers get a value straight
     * away.
     */
    var currentlyPlayedSong: MutableLiveData<Playable> = MutableLiveData<Playable>().apply { value = TimelineSongsManager.shared.currentPlayable }
    /**
     * Stays LOADING until something posts the real player state.
     */
    var playerState: MutableLiveData<DPSRadioPlayerState> = MutableLiveData<DPSRadioPlayerState>().apply { value = DPSRadioPlayerState.LOADING }

    init {
        loadAireMenu()
    }

    fun loadAireMenu() {

    }

    fun checkLiveShow() {

    }

    companion object {
        const val TAG = "HomeViewModel"
    }
}
