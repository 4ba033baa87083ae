/*
 * Tracks what the radio stream is playing along a timeline of recent songs and the day's podcast
 * shows, and lets the UI step backward and forward through it. A shared singleton fetches songs,
 * the currently played song and the day's shows from InfinyRemoteAPI on a main-dispatcher
 * coroutine scope, and caches songs newest first in mSongs. updateCurrentPlayable picks the
 * playable for the current timestamp: from the server while synced, from the caches otherwise. It
 * assigns currentPlayable, which posts it on the EventBus, and usually reschedules itself after 15
 * seconds through nowPlayingTimer. Selecting a track sends commands to the media controller and
 * marks the selection as possibly outside the cached range, which makes the next update refetch
 * songs.
 */
package com.pelreto.infiny

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.PodcastShowResponse
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.codebase.getSecondsSince1970
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.signin.hideProgressDialog
import com.pelreto.infiny.ui.signin.showProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

fun List<PodcastShow>.showForTimestamp(timestamp: Int): PodcastShow? {
    return this.find { show ->
        val epochStart = show.epoch_start ?: 0
        val epochEnd = show.epoch_end ?: 0
        // Both ends are inclusive. Null bounds become 0..0, which matches only
        // timestamp 0. The first matching show wins.
        timestamp in epochStart..epochEnd // Check if timestamp is within show's time window
    }
}

class TimelineSongsManager {

    /**
     * The SupervisorJob keeps one failed fetch from cancelling the scope's other coroutines. The
     * Main dispatcher runs the launched blocks, and the fields they assign, on the main thread.
     */
    private val timelineSongsJob = SupervisorJob()
    internal val timelineSongsScope = CoroutineScope(Dispatchers.Main + timelineSongsJob)

    /**
     * Songs newest first; index 0 is the most recent. This stays null until syncLastSongs runs
     * without a completion or assigns it, and clear() sets it back to null; insertNewSongs and
     * appendPastSongs do nothing while it is null.
     */
    private var mSongs : MutableList<Song>? = null
    /**
     * Shows for the day in mShowsTargetDate; getTodaysShows replaces the list only on a successful
     * fetch.
     */
    private var mTodaysShows: List<PodcastShow>? = null

    /**
     * When true, the next unsynced updateCurrentPlayable keeps currentPlayable instead of
     * recomputing it and refetches the newest songs. selectAndNotify and a fresh show list set it.
     */
    internal var mSelectedSongCouldBeOutsideOfBounds: Boolean = false

    /**
     * True while following the live stream, where the server names the current song;
     * defaultTimestampFlow sets it to false, which switches updateCurrentPlayable to the cached
     * timeline.
     */
    var isSynced = true
    private var mNowPlayingJob: Job? = null
    var liveVideoTimestamp: Int? = null

    var currentPlayable: Playable? = null
        set(value) {
            // The ids are compared before field is overwritten; the result only feeds the "Same
            // playable" log.
            val didChangePlayable : Boolean = field?.id != value?.id
            field = value
            // Each assignment also posts NextTrackAvailableEvent through the nextTrackAvailable
            // setter: while synced nothing newer exists, so it becomes false.
            nextTrackAvailable = !isSynced
            // A null value stays in the field, but the event carries the default radio instead;
            // nothing is posted if that is also null.
            val nonNullPlayable = value ?: AppConfig.shared.remote?.radio_default

            if(nonNullPlayable != null) {
                EventBus.getDefault().post(nonNullPlayable)

                if (!didChangePlayable) {
                    Log.d(TAG, "Same playable")
                }
            }
        }
    var cleanStart: Boolean = true
    /**
     * Supplied by the player side. When null, updateCurrentPlayable falls back to the current
     * time, but getPreviousTrack and getNextTrack fall back to 0.
     */
    var providedTimestamp: (() -> (Int))? = null
    var providedRadioPlayerState: (() -> (DPSRadioPlayerState))? = null

    /**
     * The yyyy-MM-dd day that mTodaysShows belongs to, formatted in the default time zone of
     * DateTime.
     */
    private var mShowsTargetDate: String? = null


    fun cancelNowPlayingTimer() {
        mNowPlayingJob?.cancel()
    }

    /**
     * Fetches only when the day changes or nothing is cached yet, so two calls on the same day
     * normally cause one fetch. The date is recorded only after a successful fetch, so calls made
     * while a fetch is in flight, or after an error, fetch again.
     */
    private fun getTodaysShows(timestamp: Int = DateTime.now().getSecondsSince1970()) {

        var shouldRefresh: Boolean = false

        // Seconds are multiplied by 1000L so the milliseconds are computed as a Long and cannot
        // overflow Int.
        val targetDate = DateTime(timestamp * 1000L).toString("yyyy-MM-dd")
        shouldRefresh = if (mShowsTargetDate == null || mTodaysShows == null) {
            true
        } else {
            mShowsTargetDate != targetDate
        }

        if (shouldRefresh) {

            Log.d(TAG, "Refreshing today's shows")
            timelineSongsScope.launch {

                when (val newShows = InfinyRemoteAPI.shared.getShows(targetDate, 1, 100)) {
                    is Result.Success<PodcastShowResponse> -> {
                        // A new show list can change what the current timestamp maps to, so the
                        // flag makes the next unsynced update keep the selection and refetch the
                        // newest songs.
                        mSelectedSongCouldBeOutsideOfBounds = true
                        mTodaysShows = newShows.data.data
                        mShowsTargetDate = targetDate
                    }
                    is Result.Error -> {
                    }
                }

            }
        }
    }

    internal fun scheduleNowPlayingTimer() {
        // Cancelling first leaves at most one pending timer job.
        cancelNowPlayingTimer()

        mNowPlayingJob = timelineSongsScope.launch {
            nowPlayingTimer(15, this@TimelineSongsManager)
        }

    }

     /**
      * Keeps only entries of type "song". With a completion, the filtered list goes to the caller
      * and mSongs is left untouched; without one, it replaces the cache.
      */
     fun syncLastSongs(completion: ((List<Song>) -> Unit)? = null) {
        timelineSongsScope.launch {

            InfinyRemoteAPI.shared.getLastSongs(null) { songs: List<Song> ->
                val result = songs.filter { it.type == "song"}.toMutableList()
                if (completion != null) {
                    completion?.invoke(result)
                } else {
                    mSongs = result
                }
            }

        }

    }

    private fun syncCurrentlyPlayedSong(completion: ((Song) -> Unit)? = null) {

        // In lite mode no request is made: a given completion receives the default radio at once,
        // or nothing if there is none, and a call without a completion does nothing.
        if (AppConfig.shared.remote?.lite == true) {
            AppConfig.shared.remote?.radio_default?.let { completion?.invoke(it) }
            return
        }

        timelineSongsScope.launch {
            when(val result = InfinyRemoteAPI.shared.getCurrentlyPlayedSong()) {
                is Result.Success<Song> -> {
                    if (completion != null) {
                        completion.invoke(result.data)
                    } else {
                        currentPlayable = result.data
                    }
                }
                is Result.Error -> {
                }
            }
        }

    }

    fun updateCurrentPlayable() {
        val currentPodcastShow : PodcastShow? = currentPlayable as? PodcastShow
        // A show with a file is a loaded capsule. Returning here also skips
        // scheduleNowPlayingTimer, so polling stops until something calls this method again.
        if(currentPodcastShow != null && currentPodcastShow!!.file?.isNotBlank() == true) {
            return
        }

        var suggestedPlayable: Playable? = null
        val isLiteVersion: Boolean = AppConfig.shared.remote?.lite == true

        // The timestamp is taken once, so the callbacks below, which run after their network
        // requests, still compare against the time of this call.
        val currentTimestamp = providedTimestamp?.invoke() ?: DateTime.now().getSecondsSince1970()
        if (isSynced) {
            syncCurrentlyPlayedSong { newSong : Song ->
                if (!isSynced) return@syncCurrentlyPlayedSong //Whoa, we have changed to unsynced mode during network request for last song

                val defaultRadio: Song? = AppConfig.shared.remote?.radio_default

                val mostRecentSong: Song? = mSongs?.firstOrNull()
                // Only a server song whose start differs from the cached newest is prepended and
                // announced with NewSongAvailable. An empty or null cache never takes this path.
                if (mostRecentSong != null && mostRecentSong.epoch_start != newSong.epoch_start && newSong.type == "song") {
                    mSongs?.add(0, newSong)
                    currentPlayable = newSong

                    EventBus.getDefault().post(NewSongAvailable(newSong))

                } else {
                    // The end is start plus duration, or plus 180 when the duration is 0. A start
                    // of 1000 with duration 0 ends at 1180; a null start gives 0, so the song
                    // never counts as still playing for a positive timestamp.
                    val songLastTimestamp: Int = newSong.epoch_start?.plus(newSong.duration_seg.takeUnless { it == 0 } ?: SONG_DEFAULT_MAX_SECONDS) ?: 0

                    val isSongStillPlaying: Boolean = currentTimestamp < songLastTimestamp

                    // While a real song is still playing, the cached newest song is shown, which
                    // is null when the cache is empty; otherwise the show at this time or the
                    // default radio is used.
                    currentPlayable = if (newSong.name != defaultRadio?.name && isSongStillPlaying) {
                        mSongs?.firstOrNull()
                    } else {
                        showForTimestamp(currentTimestamp) ?: defaultRadio
                    }
                }
            }
        } else {

            Log.d(TAG, "updateCurrentPlayable: Timestamp ${DateTime(currentTimestamp * 1000L)}")

            // The song cache is searched here only when shows are enabled; otherwise this first
            // search yields null.
            var songs = if(AppConfig.shared.remote?.showsEnabled == true) mSongs else null
            // A song starting at 1000 with duration 200 covers timestamps 1000 through 1200, both
            // ends included.
            suggestedPlayable = songs?.firstOrNull { s ->
                val epochStart: Int = s.epoch_start ?: 0
                val length: Int = s.duration_seg.takeUnless { it == 0} ?: SONG_DEFAULT_MAX_SECONDS
                val epochEnd: Int = epochStart + length
                epochStart <= currentTimestamp && currentTimestamp <= epochEnd
            }

            suggestedPlayable = suggestedPlayable ?: showForTimestamp(currentTimestamp)

            if(mSelectedSongCouldBeOutsideOfBounds) {
                // The flag is dropped here only once the current selection is found in the cache.
                // The check for newer songs below clears it anyway, so it lasts one update.
                val matchingSong = mSongs?.firstOrNull { it.epoch_start == currentPlayable?.epoch_start }
                if(matchingSong != null) {
                    mSelectedSongCouldBeOutsideOfBounds = false
                }

            } else {

                if (suggestedPlayable == null) {
                    // Closest song that started before the current timestamp
                    suggestedPlayable =
                        mSongs?.filter { it.epoch_start ?: 0 <= currentTimestamp }?.maxByOrNull{ it.epoch_start ?: 0}


                    if (suggestedPlayable == null) {

                        val firstSong = mSongs?.firstOrNull()

                        val lastTimestamp: Int =
                            firstSong?.epoch_start?.plus(firstSong?.duration_seg.takeUnless { it == 0 }
                                ?: SONG_DEFAULT_MAX_SECONDS) ?: 0
                        val isWithinNewestSong = currentTimestamp <= lastTimestamp &&
                                (firstSong?.epoch_start ?: 0) <= currentTimestamp

                        suggestedPlayable = mSongs?.firstOrNull()
                            ?.takeIf { isWithinNewestSong } ?: AppConfig.shared.remote?.radio_default
                    }
                }


                // Assigning currentPlayable posts it on the EventBus through the setter.
                currentPlayable = suggestedPlayable

                Log.d(TAG, "updateCurrentPlayable: Song or podcast show found - "+currentPlayable?.title)
            }

            // The newest songs are refetched when the selection is the newest cached song or the
            // flag is set. The completion form of syncLastSongs is used so the cache is merged and
            // not replaced.
            if(currentPlayable?.epoch_start == mSongs?.firstOrNull()?.epoch_start || mSelectedSongCouldBeOutsideOfBounds) {

                syncLastSongs { latestSongs : List<Song> ->
                    if (currentTimestamp >= (latestSongs.lastOrNull()?.epoch_start ?: 0)) { // The fetched songs reach back to the current timestamp

                        if (latestSongs.firstOrNull()?.epoch_start != mSongs?.firstOrNull()?.epoch_start) { // There are newer songs than the ones we have

                            // Only songs newer than the cached head are prepended;
                            // RadioTimestampOutOfBounds then tells listeners the timeline range
                            // moved.
                            insertNewSongs(latestSongs)
                            invalidateBounds(currentTimestamp)
                        }

                    } else { // Fetch the songs around the current timestamp instead

                        timelineSongsScope.launch {
                            when (val newSongs = InfinyRemoteAPI.shared.songsFrom(null, currentTimestamp)) {
                                is Result.Success<List<Song>> -> {
                                    if (newSongs.data.firstOrNull()?.epoch_start != mSongs?.firstOrNull()?.epoch_start) {
                                        insertNewSongs(newSongs.data)
                                        invalidateBounds(currentTimestamp)
                                    }
                                }
                                is Result.Error -> {

                                }
                            }
                        }
                    }
                }
            }

            mSelectedSongCouldBeOutsideOfBounds = false
            // The cache is newest first, so its last entry is the oldest. For example, if the
            // oldest cached song starts at 5000 and the timestamp is 4000, the cache does not
            // reach back far enough and is reloaded.
            if (mSongs?.lastOrNull()?.epoch_start?.let { currentTimestamp < it } == true) {

                syncLastSongs { latestSongs: List<Song> ->
                    if (currentTimestamp >= (latestSongs.lastOrNull()?.epoch_start ?: 0)) { // The fetched songs reach back to the current timestamp
                        // Here the cache is replaced wholesale, unlike the merge above, because
                        // the wanted time lies before everything cached.
                        mSongs = latestSongs.toMutableList()
                        invalidateBounds(currentTimestamp)

                    } else { // Fetch the songs around the current timestamp instead
                        timelineSongsScope.launch {
                            when (val result =
                                InfinyRemoteAPI.shared.songsFrom(null, currentTimestamp)) {
                                is Result.Success<List<Song>> -> {
                                    mSongs = result.data.toMutableList()
                                }
                                is Result.Error -> {
                                }
                            }
                        }

                        invalidateBounds(currentTimestamp)
                    }
                }
            }
        }

        // Shows are refreshed for the day of the timestamp in use, not for today, so scrubbing
        // into another day loads that day's shows.
        if (AppConfig.shared.remote?.showsEnabled == true){
            getTodaysShows(currentTimestamp)
        }


        // Reached on every path except the early return, so each update arms the next 15-second
        // poll.
        scheduleNowPlayingTimer()
    }

    /**
     * Returns null when shows are disabled or not yet loaded, so callers fall back to songs or the
     * default radio.
     */
    private fun showForTimestamp(timestamp: Int) : PodcastShow? {
        var podcastShow : PodcastShow? = null
        mTodaysShows?.let {
            if (AppConfig.shared.remote?.showsEnabled == true) {
                podcastShow = it.showForTimestamp(timestamp)
            }
        }
        return podcastShow
    }

    /**
     * Defaults to the current time when no timestamp is given.
     */
    fun invalidateBounds(newTimestamp: Int = DateTime.now().getSecondsSince1970()) {
        EventBus.getDefault().post(RadioTimestampOutOfBounds(newTimestamp))
    }

    /**
     * In podcast UI only a PodcastShow is acted on: it is loaded as a capsule through the media
     * controller. Any other playable is played by timestamp through loadTimestamp, with failures
     * swallowed. Either way the playable becomes current, and the flag keeps the next unsynced
     * update from replacing it.
     */
    fun selectAndNotify(activity: Activity, playable: Playable, podcastUI : Boolean = false) {

        if (podcastUI) {

            if (playable is PodcastShow) {

                if (playable.file.isNullOrBlank()) {
                    // The capsule template's {{start}} and {{end}} are filled with the epochs; a
                    // start of 100 and an end of 200 give the two values 100 and 200, and a null
                    // epoch is written as the text null. The file is stored on the show, so later
                    // selections reuse it and updateCurrentPlayable stops early for it.
                    playable.file = AppConfig.shared.remote?.timeline?.capsule
                        ?.replace("{{start}}", playable.epoch_start.toString())
                        ?.replace("{{end}}", playable.epoch_end.toString())
                }

                playable.file?.let { file ->

                    runCatching {
                        // getMediaController returns null when the activity has no controller, and
                        // then apply is skipped; runCatching covers exceptions from sendCommand.
                        MediaControllerCompat.getMediaController(activity)?.apply {
                            val extras = Bundle()
                            extras.putString("extraCapsule", file)

                            sendCommand("loadCapsule", extras, null)
                        }
                    }.onFailure {
                        Log.d(TAG, "Null media controller")
                    }
                }
            }
        } else {
            playable.epoch_start?.let { epochStart ->
                runCatching {
                    loadTimestamp(activity, epochStart)
                }
            }
        }
        currentPlayable = playable
        mSelectedSongCouldBeOutsideOfBounds = true
    }

    /**
     * In lite mode the remote config is fetched first, behind a progress dialog, and the timestamp
     * is loaded only after a successful fetch; otherwise the timestamp is loaded at once.
     * runCatching wraps the synchronous path, including the exception defaultTimestampFlow throws
     * without a media controller.
     */
    fun loadTimestamp(context: Activity, timestamp: Int) {

        runCatching {

            val defaultTimestampFlowBlock : () -> (Unit) = {
                defaultTimestampFlow(context, timestamp)
            }

            if (AppConfig.shared.remote?.lite == true) {

                val parentActivity: AppCompatActivity? = context as? AppCompatActivity
                if (parentActivity != null) {
                    showProgressDialog(parentActivity)
                }

                timelineSongsScope.launch {
                        // Without a local config the slug is an empty string.
                        val slug: String = AppConfig.shared.local?.slug ?: ""

                        when (val result = InfinyRemoteAPI.shared.getConfig(context, slug)) {
                            is Result.Success<InfinyAppConfig> -> {
                                val remoteConfig: InfinyAppConfig? = result.data

                                if (remoteConfig != null) {
                                    AppConfig.shared.remote = remoteConfig
                                    InfinyRemoteAPI.shared.customSlug =
                                        remoteConfig.slug
                                    // Drops the songs and shows that belong to the old config;
                                    // with mTodaysShows null, the next getTodaysShows call fetches
                                    // again.
                                    clear()

                                    withContext(Dispatchers.Main) {

                                        defaultTimestampFlowOnMain(defaultTimestampFlowBlock)

                                    }
                                }
                            }

                            is Result.Error -> {
                                Log.d(TAG, "getConfig error")
                            }
                        }

                        // The progress dialog is hidden after both success and error.
                        parentActivity?.let {
                            hideProgressDialog(it)
                        }
                    }
                } else {
                    defaultTimestampFlowBlock.invoke()
                }

        }.onFailure {
            Log.d(TAG, "Null media controller")
        }
    }

    /**
     * Thin callback wrapper over InfinyRemoteAPI.songsFrom. The callers pass true to look before
     * the timestamp, false to look after it and null to look around it. On error, errorHandler
     * receives a fixed message, or nothing happens when no handler is given.
     */
    fun songsFrom(beforeTimestamp: Boolean? = null,
                  timestamp: Int,
                  errorHandler: ((String) -> (Unit))? = null,
                  resultHandler: (List<Song>) -> (Unit)) {

        timelineSongsScope.launch {
            when (val newSongs = InfinyRemoteAPI.shared.songsFrom(beforeTimestamp, timestamp)) {
                is Result.Success<List<Song>> -> {

                    resultHandler.invoke(newSongs.data)

                }
                is Result.Error -> {
                    if (errorHandler != null) {
                        errorHandler("Ocurrió un error")
                    }
                }
            }
        }

    }

    fun goPreviousTrack(activity: Activity) {

        // The timer is cancelled so a poll cannot reassign currentPlayable while the track is
        // being fetched. It restarts only when updateCurrentPlayable runs again.
        cancelNowPlayingTimer()

        getPreviousTrack { track : Playable? ->
            if(track != null) {
                selectAndNotify(activity, track)
            }
        }
    }

    fun goNextTrack(activity: Activity) {

        cancelNowPlayingTimer()

        getNextTrack { track: Playable? ->
            if(track != null) {
                selectAndNotify(activity, track)
            }
        }
    }

    /**
     * The cache is newest first, so the previous track is at index + 1. For the default radio or a
     * show, the cache is skipped. With defaultRadioGap the newest cached song is returned.
     * Otherwise songs before providedTimestamp, or before 0 when it is null, are fetched and
     * previousTrackHandler chooses one.
     */
    fun getPreviousTrack(defaultRadioGap: Boolean = false, selectItem : Boolean = false, track: (Playable) -> Unit) {

        val isCurrentRadio = currentPlayable?.slug == AppConfig.shared.remote?.radio_default?.slug
        val isPlayingPodcastShow : Boolean = isCurrentRadio || (currentPlayable as? PodcastShow) != null
        var target : List<Song>? = if(!isPlayingPodcastShow) mSongs else null

        target?.let { songs ->
            val index: Int = songs.indexOfFirst { it.epoch_start == currentPlayable?.epoch_start }

            if (index != -1 && index + 1 < songs.count() && songs[index + 1] != null) {
                if(selectItem) {
                    currentPlayable = songs[index + 1]
                }
                track.invoke(songs[index + 1])
                return@getPreviousTrack
            }
        }


        if (defaultRadioGap) {
            mSongs?.firstOrNull()?.let {
                if(selectItem) {
                    currentPlayable = it
                }
                track.invoke(it)
            }
        } else {
            val iterationTimestamp: Int = providedTimestamp?.invoke() ?: 0
            songsFrom(true, iterationTimestamp, null, previousTrackHandler(isPlayingPodcastShow, this, selectItem, track))
        }
    }

    /**
     * The next, newer track is at index - 1 in the newest-first cache. When the current item is
     * not cached or is already the newest, songs after providedTimestamp are fetched instead.
     */
    fun getNextTrack(selectItem : Boolean = false, track: (Playable) -> Unit) {

        val isCurrentRadio = currentPlayable?.slug == AppConfig.shared.remote?.radio_default?.slug
        val isPlayingPodcastShow : Boolean = isCurrentRadio || (currentPlayable as? PodcastShow) != null

        val target : List<Song>? = mSongs

        if(target != null) {
            val index = target.indexOfFirst { it.epoch_start ==  currentPlayable?.epoch_start }

            if (index != -1) {
                target.getOrNull(index - 1)?.let {
                    if(selectItem) {
                        currentPlayable = it
                    }
                    track.invoke(it)
                    return@getNextTrack
                }
            }
        }

        val iterationTimestamp : Int = providedTimestamp?.invoke() ?: 0
        songsFrom(false, iterationTimestamp, null) { newTracks: List<Song> ->
            if (newTracks.isNotEmpty()) {
                if(isPlayingPodcastShow) {
                    // For the radio or a show, the last song of the fetched list is taken
                    // directly, and the cache is left as it is.
                    newTracks.lastOrNull()?.let {
                        if(selectItem) {
                            currentPlayable = it
                        }
                        track.invoke(it)
                        return@songsFrom
                    }
                } else {
                    insertNewSongs(newTracks)
                    // After the merge, the recursive call finds the current song again and now
                    // reaches a newer song at index - 1.
                    getNextTrack(selectItem, track)
                    return@songsFrom
                }
            }

            // Reached when the fetch returned no songs; the setter posts that no next track is
            // available.
            nextTrackAvailable = false
        }
    }

    /**
     * Prepends, in their given order, only songs strictly newer than the cached head. With a head
     * at 1000 and incoming starts 1200, 1000 and 800, only 1200 is added.
     */
    fun insertNewSongs (songs: List<Song>) {
        val mostRecentTimestamp = mSongs?.firstOrNull()?.epoch_start ?: 0
        mSongs?.addAll(0, songs.filter{( it.epoch_start ?: 0) > mostRecentTimestamp })
    }

    /**
     * Appends only songs strictly older than the cached tail. With a tail at 500 and incoming
     * starts 700, 400 and 300, the songs at 400 and 300 are added. An empty cache gives a tail of
     * 0, so nothing older is found.
     */
    fun appendPastSongs(songs: List<Song>) {
        val lastSongTimestamp = mSongs?.lastOrNull()?.epoch_start ?: 0
        mSongs?.addAll(songs.filter{( it.epoch_start ?: 0) < lastSongTimestamp })
    }

    /**
     * Every assignment posts NextTrackAvailableEvent, even when the value does not change.
     */
    var nextTrackAvailable: Boolean = false
        set (nextTrackAvailable) {
            field = nextTrackAvailable
            EventBus.getDefault().post(NextTrackAvailableEvent(nextTrackAvailable))
        }

    /**
     * Each call is made without a completion, so the fetched songs replace mSongs and the server's
     * current song becomes currentPlayable.
     */
    fun refreshData() {
        syncLastSongs()
        getTodaysShows()
        syncCurrentlyPlayedSong()
    }

    fun clear() {
        mSongs = null
        mTodaysShows = null
    }

    companion object {
        /**
         * Its init runs refreshData, so the first access to shared starts the network fetches.
         */
        val shared: TimelineSongsManager = TimelineSongsManager()

        const val TAG = "TimelineSongsManager"
        /**
         * Duration assumed for a song whose duration_seg is 0.
         */
        const val SONG_DEFAULT_MAX_SECONDS: Int = 180
    }

    init {
        refreshData()
    }
}

/**
 * Event payloads that the manager posts on the default EventBus.
 */
class NextTrackAvailableEvent(val available: Boolean)
class NewSongAvailable(val song: Song)
class RadioTimestampOutOfBounds(val timestamp: Int)
class RestoringDefaultConfigEvent

/**
 * Waits, then updates the current playable, which schedules the next wait.
 */
suspend fun nowPlayingTimer(seconds: Int, manager: TimelineSongsManager) {
    delay(seconds * 1000L)
    // The scheduleNowPlayingTimer call inside this update cancels the job running it, which is
    // already finishing, and then launches the next wait.
    manager.updateCurrentPlayable()
}

/**
 * The result handler of songsFrom(true, …): the previous track is the newest returned song that
 * started before the current song; for the radio or a show, the newest returned song.
 */
fun previousTrackHandler(isPlayingPodcastShow: Boolean, manager: TimelineSongsManager, selectItem: Boolean, track: (Playable) -> Unit): (List<Song>) -> Unit = { songs ->
    if (!isPlayingPodcastShow) manager.appendPastSongs(songs)
    val before = manager.currentPlayable?.epoch_start?.takeUnless { isPlayingPodcastShow } ?: Int.MAX_VALUE
    songs.firstOrNull { (it.epoch_start ?: 0) < before }?.let {
        // Example: the current song started at 1000 and the fetched starts are 1200, 900 and 800.
        // The first start below 1000 is 900, so that song is chosen.
        if (selectItem) manager.currentPlayable = it
        track(it)
    }
}

/**
 * Asks the player service to play from timestamp. Throws when the activity has no media controller.
 */
fun defaultTimestampFlow(context: Activity, timestamp: Int) {
    // The extras give the timestamp as a string and mark the request as not coming from the
    // timeline.
    MediaControllerCompat.getMediaController(context)!!.sendCommand("loadTimestamp",
        bundleOf("extraTimestamp" to timestamp.toString(), "extraTimestampFromTimeline" to false), null)
    // Leaving synced mode makes updateCurrentPlayable resolve the playable from the cached songs
    // and shows.
    TimelineSongsManager.shared.isSynced = false
}

/**
 * Runs block once the default config is back in place, after telling the screens so.
 */
fun defaultTimestampFlowOnMain(block: () -> Unit) {
    EventBus.getDefault().post(RestoringDefaultConfigEvent())
    block()
}
