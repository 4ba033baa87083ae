/*
 * Backs the home screen. It holds flags for the live video player, a video URL computed once, and
 * one LiveData per home feed. getNewsAsync runs at creation and again on retry. It clears the
 * error, marks loading, and fills whichever feeds succeed.
 */
package com.pelreto.infiny.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.LiveVideoRepository
import com.pelreto.infiny.codebase.CooperativaNewsItem
import com.pelreto.infiny.codebase.HomeSection
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.PerfilNewsItem
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.ui.live.AsyncViewModel
import kotlinx.coroutines.launch

/**
 * The view model of HomeFragment: the live video's state and the home feeds.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application), AsyncViewModel, Reloadable {

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    override val displayingError: MutableLiveData<Boolean> = MutableLiveData(false)

    val isPlayerLoading = MutableLiveData(true)
    val isRunningLiveVideoInPiP = MutableLiveData(false)
    val isCasting = MutableLiveData(false)
    val isPlayerMuted = MutableLiveData(true)
    var shouldResumeLiveRadio = true
    var playWhenReady = true
    /**
     * Computed once at construction and never recomputed for this view model.
     */
    val liveVideoUrl: String = LiveVideoRepository.liveVideoUrl(null, application)

    val homeEntries = MutableLiveData<List<HomeSection>>()
    val perfilNews = MutableLiveData<List<PerfilNewsItem>>()
    val cooperativaNews = MutableLiveData<List<CooperativaNewsItem>>()
    val aireNews = MutableLiveData<List<InfinyRemoteAPI.AireWidgetWrapper?>?>()

    init {
        getNewsAsync()
    }

    /**
     * Loads each feed in turn; a feed the server does not serve emits nothing. The error shows
     * only when no feed loaded.
     */
    fun getNewsAsync() {
        viewModelScope.launch {
            displayingError.value = false
            isLoading.value = true
            val api = InfinyRemoteAPI.shared
            // listOf evaluates its arguments in order and each call suspends until it returns, so
            // the four requests run one after another.
            val loaded = listOf(
                api.getHomeEntries().emitTo(homeEntries),
                api.getPerfilNews().emitTo(perfilNews),
                api.getCooperativaNews().emitTo(cooperativaNews),
                api.getAireNews().emitTo(aireNews),
            )
            // For example, if only the Aire feed loads, loaded is [false, false, false, true] and
            // no error shows. If all four are false, the error shows.
            displayingError.value = loaded.none { it }
            isLoading.value = false
        }
    }

    /**
     * Sets data only on success, so a failed feed keeps its previous value. The return value tells
     * whether this feed loaded.
     */
    private fun <T> Result<T>.emitTo(liveData: MutableLiveData<T>): Boolean {
        if (this is Result.Success) liveData.value = data
        return this is Result.Success
    }
}
