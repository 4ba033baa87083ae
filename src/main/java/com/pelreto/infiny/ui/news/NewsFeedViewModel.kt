/*
 * Holds the news feed screen's state as LiveData and starts loading when it is created. The init
 * block resolves the live video URL first. One coroutine then fetches news and clears the loading
 * flag, and only after that looks up IP info for the foreign-traffic flag, so that flag is set
 * after the news.
 */
package com.pelreto.infiny.ui.news

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.LiveVideoRepository
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyLiveVideo
import com.pelreto.infiny.codebase.InfinyNewsItem
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.ui.live.AsyncViewModel
import kotlinx.coroutines.launch

class NewsFeedViewModel(application: Application) : AndroidViewModel(application), AsyncViewModel {

    private val _isLoading = MutableLiveData(false)
    override val isLoading: MutableLiveData<Boolean> get() = _isLoading

    val isPlayerMuted = MutableLiveData(true)
    val isPlayerLoading = MutableLiveData(true)
    var playWhenReady = true
    var shouldResumeLiveRadio = true
    val isRunningLiveVideoInPiP = MutableLiveData(false)
    val foreignTraffic = MutableLiveData<Boolean?>()
    val isCasting = MutableLiveData(false)
    var liveVideoUrl: String? = null;
    /**
     * Starts as the first live video in the remote config, or null when the config or its list is
     * absent or the list is empty.
     */
    val liveVideoSignal = MutableLiveData<InfinyLiveVideo?>(AppConfig.shared.remote?.live_video?.firstOrNull())
    val news = MutableLiveData<List<InfinyNewsItem>?>()


    init {
        liveVideoUrl = LiveVideoRepository.liveVideoUrl(null, application);

        // Set before launching so that observers see loading until the news request returns,
        // whether it succeeds or fails.
        _isLoading.value = true
        viewModelScope.launch {
            val res = InfinyRemoteAPI.shared.getInfinyNews("romantica")
            if (res is Result.Success) {
                // A failed request or null data leaves the previous news value unchanged.
                res.data?.let{ news.value = it }
            }
            _isLoading.value = false

            // A failed lookup resets the flag to null
            val ipInfo = InfinyRemoteAPI.shared.ipInfo()
            foreignTraffic.value = if (ipInfo is Result.Success) ipInfo.data?.isForeignTraffic else null
        }
    }

    /**
     * This only recomputes liveVideoUrl; it does not update liveVideoSignal.
     */
    fun setLiveVideoSignal(signal: InfinyLiveVideo) {
        liveVideoUrl = LiveVideoRepository.liveVideoUrl(signal, getApplication());
    }
}

const val MDSTRM: Boolean = true
