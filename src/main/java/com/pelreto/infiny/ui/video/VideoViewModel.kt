/*
 * Holds the video screen's state across configuration changes: the chosen signal, whether playback
 * starts on its own, a loading flag exposed as LiveData, and the two time fields that
 * TimestampSyncable requires.
 */
package com.pelreto.infiny.ui.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelreto.infiny.LiveVideoRepository
import com.pelreto.infiny.codebase.InfinyLiveVideo
import com.pelreto.infiny.commons.TimestampSyncable
import org.joda.time.DateTime

/**
 * State of the video screen that outlives the player: the stream to play, whether it should play,
 * and the position in epoch seconds that is handed back when the screen closes.
 */
class VideoViewModel(private val liveVideo: String?, application: Application) : AndroidViewModel(application), TimestampSyncable {

    /**
     * isPlayerLoading() hands out this same MutableLiveData object.
     */
    private val isPlayerLoading = MutableLiveData<Boolean>()

    var selectedSignal: InfinyLiveVideo? = null
    /**
     * It starts as true, so a new screen plays as soon as the player is ready.
     */
    var playWhenReady = true
    override var timestamp: Int? = null
    override var playingSince: DateTime? = null

    fun isPlayerLoading() = isPlayerLoading

    /**
     * The URL given to the screen wins, then the selected signal or the station's live video.
     */
    fun getLiveVideoUrl(): String = liveVideo ?: LiveVideoRepository.liveVideoUrl(selectedSignal, getApplication())
}
