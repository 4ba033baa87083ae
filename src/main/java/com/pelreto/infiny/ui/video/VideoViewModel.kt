package com.pelreto.infiny.ui.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelreto.infiny.LiveVideoRepository
import com.pelreto.infiny.codebase.InfinyLiveVideo

/**
 * State of the video screen that outlives the player: the stream to play, whether it should play,
 * and the position in epoch seconds that is handed back when the screen closes.
 */
class VideoViewModel(private val liveVideo: String?, application: Application) : AndroidViewModel(application) {

    private val isPlayerLoading = MutableLiveData<Boolean>()

    var selectedSignal: InfinyLiveVideo? = null
    var playWhenReady = true
    var timestamp: Int? = null

    // When the current stretch of playback began, in epoch ms; null while not playing.
    private var playingSince: Long? = null

    fun isPlayerLoading() = isPlayerLoading

    /**
     * The URL given to the screen wins, then the selected signal or the station's live video.
     */
    fun getLiveVideoUrl(): String = liveVideo ?: LiveVideoRepository.liveVideoUrl(selectedSignal, getApplication())

    fun syncPlayingSince() {
        playingSince = System.currentTimeMillis()
    }

    /**
     * Advances the timestamp by the seconds played since the last sync. A pause stops counting
     * until playback starts again.
     */
    fun syncTimestamp(paused: Boolean = false) {
        val now = System.currentTimeMillis()
        playingSince?.let { since -> timestamp = timestamp?.plus(((now - since) / 1000).toInt()) }
        playingSince = if (paused) null else playingSince?.let { now }
    }
}
