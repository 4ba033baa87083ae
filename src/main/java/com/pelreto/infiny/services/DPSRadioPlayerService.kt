/*
 * Runs radio playback as a media browser service that owns one MediaSessionCompat. Session
 * callbacks, notification buttons arriving through onStartCommand, and custom commands all go to
 * MediaSessionCallback, whose load releases the ExoPlayer and runs a loading block in a coroutine.
 * The player's listener turns ExoPlayer events into a DPSRadioPlayerState, and setState is the one
 * place that state changes. Each change republishes the session's playback state, refreshes the
 * notification and posts the state on EventBus. While playing, a coroutine republishes the
 * position every second. TimelineSongsManager reads the timestamp and state back through lambdas
 * installed in onCreate and removed in onDestroy.
 */
package com.pelreto.infiny.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.getSecondsSince1970
import com.pelreto.infiny.commons.TimestampSyncable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

/**
 * The radio player: live, time-shifted from a timestamp, or a capsule file, in a foreground
 * service that the app, the notification and Android Auto control through its media session.
 */
class DPSRadioPlayerService : MediaBrowserServiceCompat(), TimestampSyncable {
    companion object {
        const val CHANNEL_ID = "radioPlayer"
        const val NOTIFICATION_ID = 1
        /**
         * These intent actions are used both by the notification's PendingIntents and by
         * onStartCommand, so the two must stay in step for each button to work.
         */
        const val ACTION_PLAY = "play"
        const val ACTION_PAUSE = "pause"
        const val ACTION_CLOSE = "close"
        /**
         * The step for actionSkipBackward and actionSkipForward: 15 000 ms, clamped by skip to the
         * player's range.
         */
        const val SKIP_MILLISECONDS = 15_000L
        /**
         * Compared with the client package in onGetRoot to set mConnectedToAndroidAuto.
         */
        const val ANDROID_AUTO_PACKAGE = "com.google.android.projection.gearhead"
    }

    /**
     * Null after load releases it until its block builds a player, and after onStop or onDestroy.
     * The load coroutine treats a null player after the block as failure.
     */
    var mExoPlayer: ExoPlayer? = null
    var mMediaSession: MediaSessionCompat? = null
    /** Epoch seconds as text to play from; null plays live. */
    var mPlayFromTimestamp: String? = null
    /**
     * When set, onPlay with no ready player reloads this file; loadTimestamp and backToLive clear
     * it.
     */
    var mCapsuleFile: String? = null
    /**
     * Set only by loadTimestamp, to its fromTimeline argument.
     */
    var mPickedTimestampCouldBeBeyondBounds = false
    /** The radio's epoch seconds where playback was anchored; the clock counts on while playing. */
    var mRadioTimestamp: Int = 0
        set(value) {
            field = value
            // Keeps timestamp, which currentTimestamp returns, on every new anchor.
            timestamp = value
        }
    override var playingSince: DateTime? = null
    override var timestamp: Int? = null

    /**
     * Starts IDLE and changes only through setState.
     */
    private var mState = DPSRadioPlayerState.IDLE
    private var mConnectedToAndroidAuto = false
    /**
     * Runs load blocks and position ticks on the main thread. SupervisorJob keeps one failing
     * child from cancelling the others. onDestroy cancels the whole scope.
     */
    private val mScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * At most one load runs at a time: load cancels this job before launching the next, and onStop
     * cancels it.
     */
    private var mLoadJob: Job? = null
    /**
     * The once-a-second publisher. setState cancels it on every change and starts a new one only
     * for PLAYING.
     */
    private var mPositionJob: Job? = null
    private val mCallback = MediaSessionCallback()

    override fun onCreate() {
        super.onCreate()
        mMediaSession = MediaSessionCompat(this, "DPSRadioPlayerService").apply { setCallback(mCallback) }
        // Browser clients connect through this token, so it is set as soon as the session exists.
        sessionToken = mMediaSession!!.sessionToken
        // With no player yet, this publishes STATE_NONE at position 0.
        publishState()
        // onDestroy sets these back to null, so TimelineSongsManager stops calling into a
        // destroyed service.
        TimelineSongsManager.shared.providedTimestamp = { currentTimestamp() }
        TimelineSongsManager.shared.providedRadioPlayerState = { mState }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Actions come from the notification buttons. A null intent, or one without a matching
        // action such as the one sent by createNotificationAndChannel, does nothing.
        when (intent?.action) {
            ACTION_PLAY -> mCallback.onPlay()
            ACTION_PAUSE -> mCallback.onPause()
            ACTION_CLOSE -> {
                mCallback.onStop()
                EventBus.getDefault().post(DPSRadioPlayerServiceBeingCleared())
            }
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancelling the scope first stops any load block or position tick before the player is
        // released.
        mScope.cancel()
        mExoPlayer?.release()
        mExoPlayer = null
        mMediaSession?.release()
        TimelineSongsManager.shared.providedTimestamp = null
        TimelineSongsManager.shared.providedRadioPlayerState = null
        EventBus.getDefault().post(DPSRadioPlayerServiceBeingCleared())
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot {
        // Set once and never cleared for the service's lifetime. Every client, Android Auto or
        // not, gets the same root.
        if (clientPackageName == ANDROID_AUTO_PACKAGE) mConnectedToAndroidAuto = true
        return MediaBrowserServiceCompat.BrowserRoot("root", null)
    }

    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Always an empty list, so browsing clients find no items.
        result.sendResult(mutableListOf())
    }

    fun isConnectedToAndroidAuto() = mConnectedToAndroidAuto

    /** The radio's epoch seconds now: the anchor plus the seconds played since. */
    fun currentTimestamp(): Int {
        // Brings timestamp up to date before reading it. While it is still null, the current
        // wall-clock epoch seconds are returned instead.
        syncTimestamp()
        return timestamp ?: DateTime.now().getSecondsSince1970()
    }

    private fun setState(state: DPSRadioPlayerState) {
        // Repeated states are ignored, so the listener can report on every event without extra
        // notifications or EventBus posts.
        if (state == mState) return
        // Called while mState is still PLAYING, before it is replaced, whenever playback stops
        // being PLAYING.
        if (mState == DPSRadioPlayerState.PLAYING) syncTimestamp(paused = true)
        mState = state
        // Cancelled on every change; only the PLAYING branch starts it again, so the ticker runs
        // only while playing.
        mPositionJob?.cancel()
        if (state == DPSRadioPlayerState.PLAYING) {
            syncPlayingSince()
            TimelineSongsManager.shared.updateCurrentPlayable()
            // Controllers read the position from the playback state, so it is kept fresh.
            mPositionJob = mScope.launch {
                while (true) {
                    delay(1000)
                    publishState()
                }
            }
        } else if (state == DPSRadioPlayerState.PAUSED) {
            TimelineSongsManager.shared.cancelNowPlayingTimer()
        }
        publishState()
        // Runs only while a player exists. onStop releases the player before moving to IDLE, so
        // that change posts no notification.
        if (mExoPlayer != null) NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification())
        // The enum value itself is the EventBus event.
        EventBus.getDefault().post(state)
    }

    private fun publishState() {
        // NETWORK_INTERRUPTED, FAILED and any other unlisted state reach the else branch and show
        // as STATE_ERROR.
        val state = when (mState) {
            DPSRadioPlayerState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            DPSRadioPlayerState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            DPSRadioPlayerState.LOADING -> PlaybackStateCompat.STATE_BUFFERING
            DPSRadioPlayerState.IDLE -> PlaybackStateCompat.STATE_NONE
            DPSRadioPlayerState.ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_ERROR
        }
        // The same six actions are offered in every state. The position comes from the player, or
        // is 0 without one, at speed 1.
        mMediaSession?.setPlaybackState(PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
            .setState(state, mExoPlayer?.currentPosition ?: 0L, 1f)
            .build())
    }

    /** Shows the player's notification and keeps the service running in the foreground. */
    fun createNotificationAndChannel() {
        // Channels exist only from Android O. IMPORTANCE_LOW shows the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        // This intent has no action, so onStartCommand ignores it. startForeground follows at
        // once, because a service started this way must call it promptly.
        ContextCompat.startForegroundService(this, Intent(this, DPSRadioPlayerService::class.java))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q, the foreground service type is declared as media playback.
            startForeground(NOTIFICATION_ID, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else startForeground(NOTIFICATION_ID, notification())
    }

    private fun notification(): Notification {
        // LOADING counts as playing, so while loading the notification offers Pausar.
        val playing = mState == DPSRadioPlayerState.PLAYING || mState == DPSRadioPlayerState.LOADING
        // Each action gets its own request code from the hash of its action string. FLAG_IMMUTABLE
        // keeps the intent fixed once it is handed out.
        fun action(icon: Int, title: String, action: String) = NotificationCompat.Action(icon, title, PendingIntent.getService(this, action.hashCode(),
            Intent(this, DPSRadioPlayerService::class.java).setAction(action), PendingIntent.FLAG_IMMUTABLE))
        // The compact view shows actions 0 and 1, that is, play or pause followed by Cerrar. The
        // title falls back to the app name when no remote radio name is set.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(if (playing) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
            .setContentTitle(AppConfig.shared.remote?.radio_default?.name ?: getString(R.string.app_name))
            .setContentText(mState.getDescription().trim())
            .setContentIntent(packageManager.getLaunchIntentForPackage(packageName)?.let {
                // Built only when the package has a launch intent; otherwise the content intent is
                // null and tapping does nothing.
                PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
            })
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(if (playing) action(android.R.drawable.ic_media_pause, "Pausar", ACTION_PAUSE)
                else action(android.R.drawable.ic_media_play, "Reproducir", ACTION_PLAY))
            .addAction(action(android.R.drawable.ic_menu_close_clear_cancel, "Cerrar", ACTION_CLOSE))
            .setStyle(MediaStyle().setMediaSession(mMediaSession?.sessionToken).setShowActionsInCompactView(0, 1))
            .build()
    }

    inner class MediaSessionCallback : MediaSessionCompat.Callback() {

        /** Drops the player and runs block; a block that builds no player ends in NETWORK_INTERRUPTED. */
        private fun load(block: suspend () -> Unit) {
            // The state moves to LOADING before the old player is released, so this state change
            // still refreshes the notification.
            setState(DPSRadioPlayerState.LOADING)
            mExoPlayer?.release()
            mExoPlayer = null
            // An earlier load still in progress is cancelled before the new one launches.
            mLoadJob?.cancel()
            mLoadJob = mScope.launch {
                block()
                if (mExoPlayer == null) setState(DPSRadioPlayerState.NETWORK_INTERRUPTED)
            }
        }

        fun loadTimestamp(timestamp: Int, fromTimeline: Boolean = false) {
            // Capsule mode is left and the timeline marked unsynced before loading, so these
            // settings hold even if the load fails.
            mCapsuleFile = null
            TimelineSongsManager.shared.isSynced = false
            mPickedTimestampCouldBeBeyondBounds = fromTimeline
            load {
                // The Int timestamp is passed to checkValidSegment as text.
                checkValidSegment(timestamp.toString(), validTimestampHandler { handleAvailableInitialSegment(this, it) })
            }
        }

        fun backToLive() {
            mCapsuleFile = null
            // Clearing both makes a later onPlay with no usable player fall through to backToLive
            // again.
            mPlayFromTimestamp = null
            // Live playback marks the timeline as synced and reports no next track.
            TimelineSongsManager.shared.isSynced = true
            TimelineSongsManager.shared.nextTrackAvailable = false
            load { loadInitialSegment { handleAvailableInitialSegment(this, it) } }
        }

        override fun onPlay() {
            val player = mExoPlayer
            // Order matters. A ready or buffering player is simply resumed; otherwise a capsule
            // wins over a timestamp, and live is the fallback. A player in STATE_IDLE or
            // STATE_ENDED, for example after an error, is reloaded rather than resumed.
            when {
                player != null && (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING) -> player.play()
                mCapsuleFile != null -> mCapsuleFile?.let { load { handleAvailableInitialSegment(this, it) } }
                // Resuming time-shifted playback reloads from currentTimestamp() rather than from
                // mPlayFromTimestamp itself.
                mPlayFromTimestamp != null -> loadTimestamp(currentTimestamp())
                else -> backToLive()
            }
        }

        override fun onPause() {
            // Only pauses the player. The listener then sees playWhenReady false and moves the
            // state to PAUSED.
            mExoPlayer?.pause()
        }

        override fun onStop() {
            // The load job is cancelled before the player is released.
            mLoadJob?.cancel()
            mExoPlayer?.release()
            mExoPlayer = null
            setState(DPSRadioPlayerState.IDLE)
            // Removes the notification along with foreground status; stopSelf then asks the system
            // to stop the service.
            stopForeground(true)
            stopSelf()
        }

        override fun onSeekTo(pos: Long) {
            mExoPlayer?.seekTo(pos)
            // Published at once, so controllers see the new position without waiting for the next
            // tick.
            publishState()
        }

        override fun onSkipToNext() {
            TimelineSongsManager.shared.getNextTrack(true, skipToNextHandler())
        }

        override fun onSkipToPrevious() {
            TimelineSongsManager.shared.getPreviousTrack(false, true, skipToPreviousHandler())
        }

        override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
            // Commands arrive from controllers by name. Unknown names are ignored, and cb is never
            // answered.
            when (command) {
                "restoreState" -> EventBus.getDefault().post(mState)
                "restoreTimestamp" -> EventBus.getDefault().post(RadioTimestampUpdated(currentTimestamp()))
                "loadTimestamp" -> extras?.getString("extraTimestamp")?.toIntOrNull()?.let {
                    // A missing or non-numeric extraTimestamp such as "abc" gives null, and
                    // nothing loads. extraTimestampFromTimeline defaults to false when absent.
                    loadTimestamp(it, extras.getBoolean("extraTimestampFromTimeline"))
                }
                "loadCapsule" -> extras?.getString("extraCapsule")?.let {
                    // Stored before loading, so onPlay can reload the same capsule later.
                    mCapsuleFile = it
                    load { handleAvailableInitialSegment(this, it) }
                }
                "backToLive" -> backToLive()
                "actionSkipBackward" -> skip(-SKIP_MILLISECONDS)
                "actionSkipForward" -> skip(SKIP_MILLISECONDS)
            }
        }

        /**
         * Returns null and does nothing when there is no player.
         */
        private fun skip(milliseconds: Long) = mExoPlayer?.let {
            // An unknown duration leaves no upper bound on the seek.
            val end = it.duration.takeUnless { duration -> duration == C.TIME_UNSET } ?: Long.MAX_VALUE
            // Example: at 10 000 ms, skipping back 15 000 gives -5 000, clamped to 0; at 50 000 of
            // 60 000, skipping forward gives 65 000, clamped to 60 000.
            it.seekTo((it.currentPosition + milliseconds).coerceIn(0, end))
            publishState()
        }

        inner class ExoPlayerListener : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                // Metadata is set only when the timeline changes and the duration is known, so
                // controllers get a length to draw progress against.
                if (events.contains(Player.EVENT_TIMELINE_CHANGED) && player.duration != C.TIME_UNSET) {
                    mMediaSession?.setMetadata(MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, AppConfig.shared.remote?.radio_default?.name ?: "")
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
                        .build())
                }
                // Errors are checked before playback state, so a failed player is reported as an
                // error rather than as IDLE.
                val error = player.playerError?.errorCode
                setState(when {
                    // Connection failures and timeouts become NETWORK_INTERRUPTED; every other
                    // error code becomes FAILED.
                    error == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
                            error == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> DPSRadioPlayerState.NETWORK_INTERRUPTED
                    error != null -> DPSRadioPlayerState.FAILED
                    // Buffering or ready without playWhenReady both count as PAUSED, so a paused
                    // player that rebuffers stays PAUSED.
                    player.playbackState == Player.STATE_BUFFERING ->
                        if (player.playWhenReady) DPSRadioPlayerState.LOADING else DPSRadioPlayerState.PAUSED
                    player.playbackState == Player.STATE_READY ->
                        if (player.playWhenReady) DPSRadioPlayerState.PLAYING else DPSRadioPlayerState.PAUSED
                    player.playbackState == Player.STATE_ENDED -> DPSRadioPlayerState.ENDED
                    else -> DPSRadioPlayerState.IDLE
                })
            }
        }
    }
}

/** The radio's epoch seconds where playback now stands. */
class RadioTimestampUpdated(val timestamp: Int)

/** Posted when the player service shuts down. */
class DPSRadioPlayerServiceBeingCleared
