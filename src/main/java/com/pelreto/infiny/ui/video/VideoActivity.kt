/*
 * Plays a live HLS stream with a Media3 ExoPlayer, full-screen in landscape or in
 * picture-in-picture with a single play/pause remote action. The player is created in onStart (API
 * 24+) or onResume and released in onStop or onPause, and playWhenReady is saved in VideoViewModel
 * so a rebuilt player resumes in the same state. Player listener callbacks set the view model's
 * loading flag, which drives the progress bar and is checked by a self-rearming timeout coroutine
 * that rebuilds the player while loading lasts. A start timestamp and a selected signal arrive as
 * intent extras, and leaving outside PiP returns the view model's timestamp as the activity
 * result. EventBus can swap the stream URL while the activity is registered, between onStart and
 * onStop.
 */
package com.pelreto.infiny.ui.video

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.View
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.InfinyLiveVideo
import com.pelreto.infiny.databinding.ActivityVideoBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoActivity : AppCompatActivity() {
    companion object {
        const val TAG = "VideoActivity"
        const val EXTRA_LIVE_VIDEO = "liveVideo"
        const val EXTRA_SELECTED_SIGNAL = "selectedSignal"
        const val EXTRA_RESUME_FROM_TIMESTAMP = "resumeFromTimestamp"
        const val EXTRA_PLAY_FROM_TIMESTAMP = "fromTimestamp"
        const val EXTRA_PIP_MODE = "pipMode"
        const val ACTION_MEDIA_CONTROL = "mediaControl"
        const val REQUEST_PIP = 2
        const val REQUEST_FULLSCREEN = 3
    }

    /**
     * Receiver for the PiP play/pause broadcast; it is created on entering PiP and unregistered
     * and cleared on leaving it.
     */
    private var mReceiver: BroadcastReceiver? = null
    /**
     * Set on every PiP mode change, entering or leaving, and never set back to false; once true,
     * finish() and onStop() remove the whole task instead of returning a result.
     */
    private var mExitingFromPiP: Boolean = false
    /**
     * Null whenever no player exists; initializePlayer builds a player only while this is null, so
     * every release path must clear it.
     */
    private var mSimpleExoPlayer: ExoPlayer? = null
    /**
     * Holds at most one pending timeout, because schedulePlayerTimeoutJob cancels the previous job
     * before it launches a new one.
     */
    private var mPlayerTimeoutJob: Job? = null
    private val mBinding by lazy {
        ActivityVideoBinding.inflate(layoutInflater)
    }
    /**
     * Looked up again on each access from the PlayerView's controller layout, so it is null if
     * that layout has no such view.
     */
    private val exoToggleFullscreen
        get() = mBinding.playerview.findViewById<ImageButton>(R.id.exo_fullscreen)
    private val exoEnterPipMode
        get() = mBinding.playerview.findViewById<ImageButton>(R.id.exo_pip)
    /**
     * Missing extras and a missing key both give false.
     */
    private val pipRequested get() = intent.extras?.getBoolean(EXTRA_PIP_MODE) ?: false

    /**
     * The factory passes the raw live-video extra string to the view model and runs only when no
     * instance exists yet, so a configuration change reuses the same view model and its state.
     */
    private val viewModel: VideoViewModel by viewModels {
        viewModelFactory {
            initializer {
                VideoViewModel(intent.getStringExtra(EXTRA_LIVE_VIDEO), application)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        viewModel.isPlayerLoading().observe(this) {
            mBinding.progressbarLiveVideo.isVisible = it
        }
        // Tapping the fullscreen button leaves the player and returns to the caller with the
        // resume timestamp (see finish).
        if (exoToggleFullscreen != null) {
            // media3 hides exo_fullscreen unless the PlayerView has a fullscreen listener.
            exoToggleFullscreen?.isVisible = true
            exoToggleFullscreen?.setOnClickListener {
                finish()
            }
        }
        if (exoEnterPipMode != null) {
            exoEnterPipMode?.apply {
                // Shown only on API 24+ devices that report the PiP feature, which are the same
                // conditions enterInPiP checks.
                isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context?.packageManager?.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE
                ) == true
                setOnClickListener {
                    enterInPiP()
                }
            }
        }
        supportActionBar?.hide()
        // When launched for PiP, no orientation is forced; landscape is requested later, when PiP
        // mode is left.
        if (pipRequested) {
            enterInPiP()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Zero, which is also the default when the extra is absent, counts as "no start time" and
        // leaves the view model's timestamp unchanged.
        intent.extras?.getInt(EXTRA_PLAY_FROM_TIMESTAMP, 0)?.takeIf { it != 0 }?.let {
            viewModel.timestamp = it
        }

        // The signal arrives as JSON; malformed input becomes null through runCatching and is
        // ignored, so it does not crash.
        intent?.extras?.getString(EXTRA_SELECTED_SIGNAL)?.let {
            runCatching {
                Gson().fromJson<InfinyLiveVideo>(it, object : TypeToken<InfinyLiveVideo>() {}.type)
            }.getOrNull()?.let { video ->
                viewModel.selectedSignal = video
            }
        }
    }

    /**
     * Sets the application flag before the version and feature checks, so the flag becomes true
     * even on devices where PiP is not entered.
     */
    private fun enterInPiP() {
        InfinyApplication.shared?.isRunningInPiP = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                Log.d(TAG, "Entering in PiP")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26+ the params carry the play/pause action and a 16:9 ratio; API
                    // 24–25 uses the call without parameters.
                    enterPictureInPictureMode(buildPipActions())
                } else {
                    @Suppress("DEPRECATION")
                    enterPictureInPictureMode()
                }
            }
        }
    }

    /**
     * Rebuilds the PiP params so the action icon matches the new play state; does nothing below
     * API 26.
     */
    fun syncPiPActions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setPictureInPictureParams(buildPipActions())
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun buildPipActions(): PictureInPictureParams {
        val params =
            PictureInPictureParams.Builder()
        // Request code 1 with FLAG_UPDATE_CURRENT lets repeated calls reuse one PendingIntent, and
        // the receiver registered in onPictureInPictureModeChanged handles the broadcast.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            1,
            Intent(ACTION_MEDIA_CONTROL),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Shows play only when playWhenReady is false; a playing player or a null player (null is
        // not false) gets the pause icon.
        val icon = Icon.createWithResource(
            this,
            if (mSimpleExoPlayer?.playWhenReady == false) R.drawable.ic_stat_play else R.drawable.ic_stat_pause
        )

        params.setActions(
            listOf(
                RemoteAction(
                    icon,
                    "Play/Pause",
                    "Play/Pause",
                    pendingIntent
                )
            )
        )
        params.setAspectRatio(Rational(16, 9))
        params.setSourceRectHint(Rect())
        return params.build()
    }

    /**
     * Entering PiP registers the play/pause receiver and hides the controller so it does not cover
     * the small window; leaving PiP unregisters the receiver and restores the controls and
     * landscape orientation.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        Log.d(TAG, "$newConfig")
        mExitingFromPiP = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        }
        if (isInPictureInPictureMode) {
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    if (intent != null && intent.action == ACTION_MEDIA_CONTROL) {
                        // Toggles playback, then resyncs the actions so the icon shows the new
                        // state; the broadcast is ignored while no player exists.
                        mSimpleExoPlayer?.let { player ->
                            player.playWhenReady = !player.playWhenReady
                            syncPiPActions()
                        }
                    }
                }
            }
            // On API 33+ registration must state whether the receiver is exported; a failure is
            // only logged, and PiP then goes on without a working action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    registerReceiver(
                        mReceiver,
                        IntentFilter(ACTION_MEDIA_CONTROL),
                        RECEIVER_EXPORTED
                    )
                } catch (e: Exception) {
                    Log.i(TAG, "type error --> $e")
                }
            } else {
                registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
            }
            mBinding.playerview.apply {
                hideController()
                controllerAutoShow = false
            }
        } else {
            mReceiver?.let { receiver ->
                unregisterReceiver(receiver)
            }
            mReceiver = null
            mBinding.playerview.apply {
                controllerAutoShow = true
                showController()
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Replaces the current item with the event's HLS URL and prepares it; the event does nothing
     * while no player exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadUrlToPipEvent(event: LoadVideoUrlToPipEvent) {
        mSimpleExoPlayer?.apply {
            val mediaItem = MediaItem.Builder()
                .setUri(event.url)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build()
            setMediaItem(mediaItem)
            prepare()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d(TAG, "$intent")
    }

    /**
     * Does nothing if a player already exists; otherwise builds one from the view model's URL and
     * its saved playWhenReady.
     */
    private fun initializePlayer() {
        Log.d(TAG, "initializePlayer")
        if (mSimpleExoPlayer == null) {
            val liveUrl: String = viewModel.getLiveVideoUrl()

            val simpleExoPlayer = ExoPlayer.Builder(this)
                .build()
            val mediaItem = MediaItem.Builder()
                .setUri(liveUrl)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build()
            simpleExoPlayer.apply {
                setMediaItem(mediaItem)
                playWhenReady = viewModel.playWhenReady
                prepare()
                addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        viewModel.isPlayerLoading().value = true
                        // After an error the loading flag is raised and a reload is tried after 3
                        // seconds instead of the default 10.
                        schedulePlayerTimeoutJob(3)
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        when (playbackState) {
                            // Buffering arms the 10-second timeout, and READY clears the loading
                            // flag, so when that timeout fires it only re-arms itself.
                            Player.STATE_BUFFERING -> {
                                viewModel.isPlayerLoading().value = true
                                schedulePlayerTimeoutJob()
                            }
                            Player.STATE_READY -> {
                                viewModel.isPlayerLoading().value = false
                            }
                            else -> {
                                // STATE_IDLE and STATE_ENDED also arm the timeout, without
                                // changing the loading flag.
                                schedulePlayerTimeoutJob()
                            }
                        }
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        // Play and stop transitions are passed to the view model, which keeps the
                        // timestamp that finish() returns.
                        if (isPlaying) {
                            viewModel.syncPlayingSince()
                        } else {
                            viewModel.syncTimestamp(true)
                        }
                    }
                })
            }
            mBinding.playerview.player = simpleExoPlayer
            // Loading starts as true, so the progress bar shows until the first STATE_READY.
            viewModel.isPlayerLoading().value = true
            mSimpleExoPlayer = simpleExoPlayer
        }
    }

    /**
     * Saves playWhenReady before release so the next initializePlayer restores the paused or
     * playing state.
     */
    private fun releasePlayer() {
        mSimpleExoPlayer?.let { player ->
            viewModel.playWhenReady = player.playWhenReady
            player.release()
        }
        mSimpleExoPlayer = null
    }

    private fun cancelPlayerTimeoutJob() {
        Log.d(TAG, "Player timeout cancelled")
        mPlayerTimeoutJob?.cancel()
    }

    // Reloads the player if it is still loading after the timeout, then re-arms itself
    private fun schedulePlayerTimeoutJob(timeoutInSeconds: Int = 10) {
        cancelPlayerTimeoutJob()
        mPlayerTimeoutJob = lifecycleScope.launch {
            // Example: an error arms 3 seconds; if the flag is still true then, the player is
            // discarded and rebuilt with playWhenReady forced to true, and the job re-arms itself
            // for 10 seconds, so it checks again every 10 seconds.
            delay(timeoutInSeconds * 1000L)
            kotlin.runCatching {
                Log.d(TAG, "Player timeout called")
                if (viewModel.isPlayerLoading().value == true) {
                    mSimpleExoPlayer?.release()
                    mSimpleExoPlayer = null
                    viewModel.playWhenReady = true
                    initializePlayer()
                } else {
                    Log.d(TAG, "Player timeout called but seems to be playing")
                }
                schedulePlayerTimeoutJob()
            }.onFailure {
                Log.d(TAG, "Reload player failed", it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On API 24+ the player lives from start to stop, so it keeps playing while visible but
        // unfocused, as in PiP or multi-window; older versions tie it to resume and pause.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            initializePlayer()
        }
        // Matches the unregister in onStop, so EventBus events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
        // The next player's buffering on start arms the timeout again.
        cancelPlayerTimeoutJob()
        // Once PiP has been used, stopping clears the application PiP flag, posts
        // ExitedFromPipEvent and removes the task.
        if (mExitingFromPiP) {
            InfinyApplication.shared?.isRunningInPiP = false
            EventBus.getDefault().post(ExitedFromPipEvent())
            finishAndRemoveTask()
        }
        super.onStop()
    }

    /**
     * Outside PiP it returns the synced timestamp; the result intent is null when the view model
     * has no timestamp.
     */
    override fun finish() {
        if (mExitingFromPiP) {
            finishAndRemoveTask()
        } else {
            viewModel.syncTimestamp()
            setResult(Activity.RESULT_OK, viewModel.timestamp?.let {
                Intent().putExtra(
                    EXTRA_RESUME_FROM_TIMESTAMP,
                    it
                )
            })
            super.finish()
        }
    }

    /**
     * Reapplies the immersive flags on each focus gain, because the system bars can come back
     * while focus is elsewhere.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI()
    }

    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
    }
}
