/*
 * Hosts an inline HLS live video player above a swappable news feed, and keeps that player in step
 * with Google Cast, picture-in-picture, a fullscreen VideoActivity and a separately running radio
 * player. onViewCreated wires HomeViewModel LiveData to the views: loading, error, casting, PiP
 * and mute flags toggle visibility and create or release the ExoPlayer, while each feed LiveData
 * replaces the RecyclerView adapter outright. initializePlayer builds the player and releasePlayer
 * tears it down from the lifecycle callbacks (start/stop on API 24+, resume/pause below), and a
 * watchdog coroutine rebuilds it while it stays loading. Unmuting the video pauses the radio
 * through the activity's media controller, a radio PLAYING event over EventBus mutes the video,
 * and releasing an audible player restarts a paused radio when shouldResumeLiveRadio allows.
 * Nested adapters bind each feed type and pass taps to click handlers that open
 * InfinyNewsDetailActivity with the item's URL.
 */
package com.pelreto.infiny.ui.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.text.parseAsHtml
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.codebase.CooperativaNewsItem
import com.pelreto.infiny.codebase.HomeSection
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.InfinyRemoteAPI.AireArticle
import com.pelreto.infiny.codebase.InfinyRemoteAPI.AireBanner
import com.pelreto.infiny.codebase.InfinyRemoteAPI.AireHeader
import com.pelreto.infiny.codebase.PerfilNewsItem
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.SectionEntry
import com.pelreto.infiny.databinding.FragmentHomeBinding
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import com.pelreto.infiny.ui.live.resetRadioPlayer
import com.pelreto.infiny.ui.video.VideoActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Open so that subclasses can override applyCanalEColor, setCanalELogo and extractNetTVImageUrl;
 * the defaults here paint the bar black, use the canal_e drawable and supply no fallback image.
 */
open class HomeFragment : Fragment() {
    companion object {
        const val TAG = "HomeFragment"
    }

    /**
     * Each of these getters searches the view tree again on every access, so each returns null
     * until onCreateView has set binding, and whenever the layout lacks the id; callers use safe
     * calls throughout.
     */
    private val mExoToggleVolumeButton: ImageButton?
        get() = binding?.playerview?.findViewById<ImageButton>(R.id.exo_toggle_volume)

    private val mExoToggleFullscreen: ImageButton?
        get() = binding?.playerview?.findViewById<ImageButton>(R.id.exo_fullscreen)

    private val mExoEnterPipMode: ImageButton?
        get() = binding?.playerview?.findViewById<ImageButton>(R.id.exo_pip)

    private val mMediaRouteButton: MediaRouteButton?
        get() = binding?.playerview?.findViewById<MediaRouteButton>(R.id.exo_cast)

    /**
     * Looked up inside container_expanded_video rather than the PlayerView, so this is a second
     * fullscreen button outside the player controls.
     */
    private val aireEnterFullscreenButton: ImageButton?
        get() = binding?.root?.findViewById<ViewGroup>(R.id.container_expanded_video)?.findViewById<ImageButton>(R.id.button_enter_fullscreen)

    private val swipeRefreshLayout: SwipeRefreshLayout?
        get() = binding?.root?.findViewById(R.id.swipe_refresh_layout)

    /**
     * Scoped to this fragment by viewModels(), so flags such as playWhenReady and
     * shouldResumeLiveRadio outlive each released and rebuilt player, and configuration changes.
     */
    internal val viewModel: HomeViewModel by viewModels()
    private var binding: FragmentHomeBinding? = null
    /**
     * Watchdog coroutine from schedulePlayerTimeoutJob; scheduling cancels the previous one first,
     * so at most one is pending.
     */
    private var mPlayerTimeoutJob: Job? = null
    /**
     * Null whenever no local player exists; initializePlayer only builds a player while this is
     * null and releasePlayer sets it back, so it doubles as the flag that a player is live.
     */
    var mSimpleExoPlayer: ExoPlayer? = null
    /**
     * Built by setupCastListener in onViewCreated, but registered with the session manager only
     * between onResume and onStop.
     */
    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null
    /**
     * Set when a Cast session starts and cleared when it ends or fails to resume; castUrl does
     * nothing while it is null.
     */
    private var mCastSession: CastSession? = null
    /**
     * Pending five-minute refresh loop from scheduleRefreshAireNews; cancelled in onStop and
     * restarted in onResume.
     */
    private var refreshAireNewsJob: Job? = null
    private var mNowPlayingJob: Job? = null
    /**
     * Last scrollY seen on the newsNews ScrollView; null until the first scroll, and reapplied at
     * the end of each onResume.
     */
    private var savedScrollPosition :Int? = null
    /**
     * Fetched anew on each access and null while the fragment has no context.
     */
    private val mCastContext: CastContext?
        get() = context?.let { CastContext.getSharedInstance(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the live-title polling loop once per fragment instance, in lifecycleScope, so it
        // outlives view recreation and ends when the fragment is destroyed.
        syncAireLiveTitle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Hands the view model to the data-binding layout so its expressions can read it.
        binding = FragmentHomeBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@HomeFragment.viewModel
        }
        return binding?.root
    }

    /**
     * with(viewModel) lets the LiveData names below resolve on the view model; every observer uses
     * viewLifecycleOwner, so it is detached when the view is destroyed and added again by the next
     * onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(viewModel) {
        isLoading.observe(viewLifecycleOwner) {
            binding?.progressbarFeed?.visibility = if (it) View.VISIBLE else View.GONE
            // The swipe spinner stays up until isRefreshing is cleared, so the end of any load,
            // whether a swipe started it or not, clears it.
            if (!it) {
                swipeRefreshLayout?.isRefreshing = false
            }
        }

        displayingError.observe(viewLifecycleOwner) {
            binding?.buttonRetry?.visibility = if (it) View.VISIBLE else View.GONE
        }

        isPlayerLoading.observe(viewLifecycleOwner) {
            binding?.progressbarLiveVideo?.visibility = if (it) View.VISIBLE else View.GONE
        }

        // While PiP is active the inline player is released and a placeholder shown; when PiP ends
        // the player is rebuilt, but initializePlayer returns early while the app-wide PiP flag or
        // casting is still set.
        isRunningLiveVideoInPiP.observe(viewLifecycleOwner) {
            if (it) {
                releasePlayer()
                binding?.viewRunningInPip?.visibility = View.VISIBLE
            } else {
                initializePlayer()
                binding?.viewRunningInPip?.visibility = View.GONE
            }
            // This observer and the isCasting one both set the fullscreen button, so this one
            // rereads isCasting: casting hides it whatever the PiP state, otherwise it is hidden
            // only during PiP. Example: casting false and PiP false give VISIBLE.
            val isCasting = isCasting.value
            if (isCasting == true) {
                aireEnterFullscreenButton?.visibility = View.GONE
            } else {
                aireEnterFullscreenButton?.visibility = if (it) View.GONE else View.VISIBLE
            }
        }

        // Casting releases the local player, shows the cast overlay and wires that overlay's own
        // route button; when casting ends the local player is rebuilt and the route button inside
        // the player controls is wired again.
        isCasting.observe(viewLifecycleOwner) {
            if (it) {
                releasePlayer()
                binding?.viewGoogleCast?.visibility = View.VISIBLE
                context?.let { ctx ->
                    binding?.mediaRouteButton?.let { button ->
                        CastButtonFactory.setUpMediaRouteButton(ctx, button)
                    }
                }
            } else {
                initializePlayer()
                binding?.viewGoogleCast?.visibility = View.GONE
                context?.let { ctx ->
                    mMediaRouteButton?.let { button ->
                        CastButtonFactory.setUpMediaRouteButton(ctx, button)
                    }
                }
            }
            // Hidden while casting and shown otherwise, even during PiP; of the two observers that
            // set this button, the one that runs last decides its state.
            aireEnterFullscreenButton?.visibility = if (it) View.GONE else View.VISIBLE
        }

        // Muted shows the overlay unmute button and the volume-off icon in the controls; the
        // screen is kept on only while the video is audible.
        isPlayerMuted.observe(viewLifecycleOwner) {
            binding?.buttonToggleVolume?.visibility = if (it) View.VISIBLE else View.GONE
            mExoToggleVolumeButton?.let { volumeButton ->
                if (it) {
                    volumeButton.setImageResource(R.drawable.ic_round_volume_off)
                } else {
                    volumeButton.setImageResource(R.drawable.ic_round_volume_up)
                }
            }

            activity?.window?.apply {
                if (it) {
                    clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }

        isLoading.observe(viewLifecycleOwner) {
            binding?.progressbarFeed?.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Each feed LiveData below installs a new layout manager and adapter on the same
        // RecyclerView, so the list shows whichever feed emitted last; emissions replace rather
        // than merge.
        homeEntries.observe(viewLifecycleOwner) {
            binding?.recyclerviewHome?.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = HomeSectionAdapter(it, SectionEntryClickHandler(this@HomeFragment))
            }
        }

        perfilNews.observe(viewLifecycleOwner) { newsList ->
            binding?.recyclerviewHome?.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = PerfilNewsAdapter(newsList, PerfilNewsClickHandler(this@HomeFragment))
            }
        }

        cooperativaNews.observe(viewLifecycleOwner) { newsList ->
            binding?.recyclerviewHome?.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = CooperativaNewsAdapter(newsList, CooperativaNewsClickHandler(this@HomeFragment))
            }
        }

        // Flattens the sections into one ConcatAdapter: a section gets a one-row header adapter
        // when it has a banner or header, then an article adapter when articles is non-null.
        // Example: sections [A with banner and 3 articles, B with neither and null articles] give
        // 2 adapters and 4 rows, and B adds nothing. A null list gives an empty adapter.
        aireNews.observe(viewLifecycleOwner) { newsList ->
            binding?.recyclerviewHome?.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = ConcatAdapter(mutableListOf<RecyclerView.Adapter<*>>().apply {
                    newsList?.forEach {
                        if (it?.banner != null || it?.header != null) {
                            add(AireSectionAdapter(it.banner, it.header))
                        }
                        it?.articles?.let { articles ->
                            add(AireNewsAdapter(articles, it.header, it.banner, AireArticleClickHandler(this@HomeFragment)))
                        }
                    }
                })
            }
        }

        // The overlay button and the in-player volume button toggle mute either way, while a tap
        // anywhere on the player only unmutes (unmuteOnly = true).
        binding?.buttonToggleVolume?.setOnClickListener {
            togglePlayerVolume()
        }

        binding?.playerview?.setOnClickListener {
            togglePlayerVolume(true)
        }

        mExoToggleVolumeButton?.setOnClickListener {
            togglePlayerVolume()
        }

        // media3 hides exo_fullscreen unless the PlayerView has a fullscreen listener.
        mExoToggleFullscreen?.visibility = View.VISIBLE
        mExoToggleFullscreen?.setOnClickListener {
            enterFullscreen()
        }

        // Shown only on API 24+ where the device reports the picture-in-picture feature; elsewhere
        // it stays hidden but keeps its click listener.
        mExoEnterPipMode?.apply {
            visibility = View.GONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context?.packageManager?.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
                visibility = View.VISIBLE
            }
            setOnClickListener {
                enterInPiP()
            }
        }


        context?.let { ctx ->
            mMediaRouteButton?.let { button ->
                CastButtonFactory.setUpMediaRouteButton(ctx, button)
            }
        }

        // A session already connected or connecting before this view existed is adopted: isCasting
        // turns true, which releases the local player through the observer above, and the radio is
        // paused through the activity's media controller.
        if (mCastContext?.sessionManager?.currentCastSession?.let { it.isConnected || it.isConnecting } == true) {
            viewModel.isCasting.value = true
            activity?.mediaController?.transportControls?.pause()
        }

        // Only builds the listener; onResume registers it and onStop removes it.
        setupCastListener()

        // Retry and pull-to-refresh both call the view model's getNewsAsync; results come back
        // through the feed observers above, and the isLoading observer ends the refresh spinner.
        binding?.buttonRetry?.setOnClickListener {
            getNewsAsync()
        }

        swipeRefreshLayout?.setOnRefreshListener {
            getNewsAsync()
        }

        aireEnterFullscreenButton?.setOnClickListener {
            enterFullscreen()
        }
    }

    /**
     * Polls the config: on success with a non-null extra it writes that text into both the full
     * and the minimized live description views, waits 15 seconds, then starts a new round. A
     * failed result or a null extra ends the loop. Writes are skipped while binding is null.
     */
    private fun syncAireLiveTitle() {
        lifecycleScope.launch {
            val config = InfinyRemoteAPI.shared.getConfig(context)
            if (config is Result.Success) {
                config.data?.extra?.let { extra ->
                    binding?.root?.let {
                        it.findViewById<TextView>(R.id.textview_live_description)?.text = extra
                        it.findViewById<TextView>(R.id.textview_min_live_description)?.text = extra
                    }
                    // Each round launches a fresh coroutine after this delay and the current one
                    // then finishes, so rounds do not nest; cancelling lifecycleScope stops the
                    // chain.
                    delay(15000)
                    syncAireLiveTitle()
                }
            }
        }
    }

    /**
     * Shows exactly one of the two containers: minimize = true shows minView and hides fullView,
     * false the reverse.
     */
    private fun toggleLiveVideoContainer(minView: View, fullView: View, minimize: Boolean) {
        minView.visibility = if (minimize) View.VISIBLE else View.GONE
        fullView.visibility = if (minimize) View.GONE else View.VISIBLE
    }

    /**
     * startActivityForResult is called on the activity, not the fragment, so the
     * REQUEST_FULLSCREEN result arrives in the activity's onActivityResult.
     */
    private fun enterFullscreen() {
        // Keeps releasePlayer from restarting the radio while the video moves to fullscreen.
        viewModel.shouldResumeLiveRadio = false
        activity?.let {
            Intent(it, VideoActivity::class.java).apply {
                putExtra(VideoActivity.EXTRA_LIVE_VIDEO, viewModel.liveVideoUrl)
                it.startActivityForResult(this, VideoActivity.REQUEST_FULLSCREEN)
            }
        }
    }

    /**
     * Maps Cast session events onto isCasting, whose observer swaps between the local player and
     * the cast overlay. Start stores the session and loads the live URL on the receiver; end and
     * failed resume clear the session and casting; resume sets casting without touching
     * mCastSession; start failure is only logged.
     */
    private fun setupCastListener() {
        mSessionManagerListener = object : SessionManagerListener<CastSession> {
            override fun onSessionEnded(session: CastSession?, error: Int) {
                mCastSession = null
                viewModel.isCasting.value = false
            }

            override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {
                viewModel.isCasting.value = true
            }

            override fun onSessionEnding(session: CastSession?) {}

            override fun onSessionResumeFailed(session: CastSession?, error: Int) {
                mCastSession = null
                viewModel.isCasting.value = false
            }

            // isCasting is set only for a non-null session, but the session is stored and castUrl
            // called either way; castUrl returns at once when it is null.
            override fun onSessionStarted(session: CastSession?, sessionId: String?) {
                if (session != null) {
                    viewModel.isCasting.value = true
                }
                mCastSession = session
                castUrl(viewModel.liveVideoUrl)
            }

            override fun onSessionStarting(session: CastSession?) {}

            override fun onSessionStartFailed(session: CastSession?, error: Int) {
                Log.e(TAG, session.toString())
            }

            override fun onSessionSuspended(session: CastSession?, reason: Int) {}

            override fun onSessionResuming(session: CastSession?, sessionId: String?) {}
        }
    }

    /**
     * Loads the live URL on the receiver as an HLS live stream with autoplay, with duration 0 next
     * to STREAM_TYPE_LIVE. Without a session or remote media client it returns without doing
     * anything.
     */
    fun castUrl(url: String) {
        val remoteMediaClient = mCastSession?.remoteMediaClient ?: return;
        val mediaLoadRequestDataBuilder = MediaLoadRequestData.Builder()
        val mediaInfo = MediaInfo.Builder(url).apply {
            setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            setContentType("application/x-mpegURL")
            setStreamDuration(0)
        }.build()
        mediaLoadRequestDataBuilder.apply {
            setMediaInfo(mediaInfo)
            setAutoplay(true)
        }
        remoteMediaClient.load(mediaLoadRequestDataBuilder.build())
    }

    /**
     * Runs when PiP ends: clearing isRunningLiveVideoInPiP makes the observer rebuild the inline
     * player, shouldResumeLiveRadio is turned back on, and the player is then unmuted if it
     * exists. Inside apply, togglePlayerVolume is still the fragment's method.
     */
    fun pipClosed() {
        viewModel.apply {
            isRunningLiveVideoInPiP.value = false
            shouldResumeLiveRadio = true
            togglePlayerVolume(true)
        }
    }

    /**
     * initializePlayer must run first because togglePlayerVolume acts on mSimpleExoPlayer; the new
     * player starts silent when isPlayerMuted is set, and the second call unmutes it and pauses
     * the radio. With no player the unmute-only call does nothing.
     */
    fun backFromFullscreen(timestamp: Int? = null) {
        initializePlayer()
        togglePlayerVolume(true)
    }

    /**
     * Reads the player's own volume, not isPlayerMuted: at 0 it pauses the radio through the media
     * controller and unmutes; otherwise it mutes unless unmuteOnly. With no player the volume is
     * null, so a plain toggle still sets isPlayerMuted to true while unmuteOnly does nothing.
     */
    private fun togglePlayerVolume(unmuteOnly: Boolean = false) {
        if (mSimpleExoPlayer?.volume == 0f) {
            activity?.mediaController?.transportControls?.pause()
            mSimpleExoPlayer?.apply {
                volume = 1f
                viewModel.isPlayerMuted.value = false
            }
        } else if (!unmuteOnly) {
            mSimpleExoPlayer?.volume = 0f
            viewModel.isPlayerMuted.value = true
        }
    }

    /**
     * Watchdog body: after timeout seconds, a player still marked loading is released and rebuilt
     * with playWhenReady forced on; a player that reached READY is left alone. Either way the next
     * check is scheduled with the default 10 seconds, so the watchdog repeats until onStop cancels
     * it. Example: buffering at t=0 and still loading at t=10 gives a rebuild, then another check
     * at t=20.
     */
    private suspend fun reloadPlayerAfterTimeout(timeout: Int) {
        delay(timeout * 1000L) // Tiempo de espera según lo especificado
        // The delay sits outside runCatching, so cancelling the job during the wait ends it
        // normally instead of being caught and logged. The reschedule inside cancels this very
        // job, but no suspension point follows, so the rest still runs.
        runCatching {
            Log.d(TAG, "Player timeout called")
            // Liberar y recargar el jugador actual
            if(viewModel.isPlayerLoading.value == true) {
                mSimpleExoPlayer?.release()
                mSimpleExoPlayer = null
                // The player is released directly here, not through releasePlayer, so this check
                // stands in for it: the radio is reset only when the video was muted, the radio is
                // paused and shouldResumeLiveRadio is set.
                if(viewModel.isPlayerMuted.value == true) {
                    if (TimelineSongsManager.shared.providedRadioPlayerState?.invoke() == DPSRadioPlayerState.PAUSED &&
                        viewModel.shouldResumeLiveRadio) {
                        resetRadioPlayer()
                    }
                }
                // Forces autoplay on the rebuilt player, whatever playWhenReady releasePlayer
                // saved earlier.
                viewModel.playWhenReady = true
                initializePlayer()
            } else Log.d(TAG, "Player timeout called but seems to be playing")
            // Programar el siguiente reload
            schedulePlayerTimeoutJob()
        }.onFailure {e ->
            Log.d(TAG, "Reload player failed", e)
        }
    }

    /**
     * Replaces any pending watchdog with one that fires after timeoutSecs; player errors use 3
     * seconds, every other trigger the default 10.
     */
    private fun schedulePlayerTimeoutJob(timeoutSecs: Int = 10) {
        cancelPlayerTimeoutJob()
        mPlayerTimeoutJob = lifecycleScope.launch {
            reloadPlayerAfterTimeout(timeoutSecs)
        }
    }

    private fun cancelPlayerTimeoutJob() {
        Log.d(TAG, "Player timeout cancelled")
        mPlayerTimeoutJob?.cancel()
    }

    /**
     * Does nothing while the app is in PiP, while casting, without a context, or when a player
     * already exists, so repeated calls from observers and lifecycle callbacks create at most one
     * player. A new player takes the live URL as HLS, starts silent if isPlayerMuted is set,
     * reuses the playWhenReady that releasePlayer saved, and is attached to the PlayerView.
     */
    fun initializePlayer() {
        Log.d(TAG, "initializePlayer")
        if (InfinyApplication.shared?.isRunningInPiP == true) return
        if (viewModel.isCasting.value == true) return
        context?.let {
            if (mSimpleExoPlayer == null) {
                // A new player turns radio restarting on release back on; enterFullscreen and
                // enterInPiP turn it off before their player is released.
                viewModel.shouldResumeLiveRadio = true
                mSimpleExoPlayer = ExoPlayer.Builder(it).build().apply {
                    setMediaItem(MediaItem.Builder().apply {
                        setUri(viewModel.liveVideoUrl)
                        setMimeType(MimeTypes.APPLICATION_M3U8)
                    }.build())
                    if (viewModel.isPlayerMuted.value == true) {
                        volume = 0f
                    }
                    playWhenReady = viewModel.playWhenReady
                    prepare()

                    // Drives isPlayerLoading and the watchdog: an error marks loading with a 3 s
                    // check, buffering marks loading with a 10 s check, READY clears loading, and
                    // IDLE or ENDED only schedule a check. READY does not cancel the pending
                    // check, which then finds loading false and just reschedules.
                    addListener(object : Player.Listener {
                        override fun onPlayerError(error: PlaybackException) {
                            viewModel.isPlayerLoading.value = true
                            schedulePlayerTimeoutJob(3)
                            super.onPlayerError(error)
                        }

                        override fun onPlaybackStateChanged(playbackState: Int) {
                            when (playbackState) {
                                Player.STATE_BUFFERING -> {
                                    viewModel.isPlayerLoading.value = true
                                    schedulePlayerTimeoutJob()
                                }
                                Player.STATE_READY -> {
                                    viewModel.isPlayerLoading.value = false
                                }
                                else -> schedulePlayerTimeoutJob()
                            }
                            super.onPlaybackStateChanged(playbackState)
                        }
                    })
                    binding?.playerview?.player = this
                    // Loading stays true from creation until the listener sees STATE_READY.
                    viewModel.isPlayerLoading.value = true

                }
            }
        }
    }

    /**
     * The app-wide PiP flag is set first so initializePlayer refuses to rebuild, and
     * shouldResumeLiveRadio is cleared before isRunningLiveVideoInPiP flips, because that flip
     * runs the observer, which calls releasePlayer and would otherwise restart a paused radio.
     */
    private fun enterInPiP() {
        InfinyApplication.shared?.isRunningInPiP = true
        viewModel.apply {
            shouldResumeLiveRadio = false
            isRunningLiveVideoInPiP.value = true
        }
        activity?.let {
            Intent(it, VideoActivity::class.java).apply {
                putExtra(VideoActivity.EXTRA_PIP_MODE, true)
                putExtra(VideoActivity.EXTRA_LIVE_VIDEO, viewModel.liveVideoUrl)
                it.startActivityForResult(this, VideoActivity.REQUEST_PIP)
            }
        }
    }

    /**
     * Saves the player's playWhenReady for the next initializePlayer, releases the player and
     * drops the reference. Outside casting, an audible player gives audio back by resetting a
     * paused radio when shouldResumeLiveRadio allows, and the mute flag is then set so the next
     * player starts silent. While casting, or while isCasting is still null, the mute state is
     * left alone.
     */
    private fun releasePlayer() {
        mSimpleExoPlayer?.let {
            viewModel.playWhenReady = it.playWhenReady
            it.release()
        }
        mSimpleExoPlayer = null
        if (viewModel.isCasting.value == false) {
            // the live video was audible, so give the radio back if it was paused for it
            if (viewModel.isPlayerMuted.value == false) {
                if (TimelineSongsManager.shared.providedRadioPlayerState?.invoke() == DPSRadioPlayerState.PAUSED &&
                    viewModel.shouldResumeLiveRadio) {
                    resetRadioPlayer()
                }
            }
            viewModel.isPlayerMuted.value = true
        }
    }

    private fun cancelNowPlayingTimer() {
        mNowPlayingJob?.cancel()
    }

    /**
     * Every five minutes (300 000 ms) it calls refreshAireNews and reschedules itself; cancelling
     * the old job first keeps a single loop even though onResume calls this each time.
     */
    private fun scheduleRefreshAireNews() {
        refreshAireNewsJob?.cancel()
        refreshAireNewsJob = lifecycleScope.launch {
            delay(300_000L)
            refreshAireNews()
            scheduleRefreshAireNews()
        }
    }

    /**
     * Player lifetime follows the usual ExoPlayer split: from API 24, where multi-window exists,
     * the player lives from onStart to onStop; below that, from onResume to onPause. onPause and
     * onStop mirror these checks.
     */
    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            initializePlayer()
        }
        // The Cast listener is registered here and removed in onStop, so session events reach it
        // only while the fragment is at least started.
        mSessionManagerListener?.let {
            mCastContext?.sessionManager?.addSessionManagerListener(
                it,
                CastSession::class.java
            )
        }

        // Copies the app-wide PiP flag; setting a value always notifies, so the PiP observer runs
        // and releases or rebuilds the player to match.
        viewModel.isRunningLiveVideoInPiP.value = InfinyApplication.shared?.isRunningInPiP
        refreshAireNews()
        scheduleRefreshAireNews()

        // Paired with the unregister in onPause; EventBus throws if the same subscriber registers
        // twice, and the pairing keeps to one registration.
        EventBus.getDefault().register(this)
        // Starts the watchdog so a player that never becomes READY after resuming gets rebuilt.
        schedulePlayerTimeoutJob()

        // Records every scroll position of the newsNews ScrollView so the next onResume can
        // restore it.
        view?.findViewById<ScrollView>(R.id.newsNews)?.setOnScrollChangeListener(object : View.OnScrollChangeListener{

            override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                savedScrollPosition = scrollY
                println("scrollY viewed $scrollY")
            }

        })
        // Restores the position saved before the last pause; before the first scroll there is
        // nothing to restore.
        savedScrollPosition?.let { view?.findViewById<ScrollView>(R.id.newsNews)?.scrollY = it }
    }

    /**
     * A null color falls back to black; subclasses may pass another colour or override this.
     */
    internal open fun applyCanalEColor(color: Int? = null) {
        (activity as? HomeActivity)?.applyColorToBar(color ?: Color.BLACK)
    }

    /**
     * Looks the drawable up by name, defaulting to canal_e; runCatching turns a thrown lookup into
     * no call, while a name with no match yields 0 from getIdentifier, which is passed on
     * unchanged.
     */
    internal open fun setCanalELogo(resourceName: String? = null) {
        context?.let { context ->
            resources.runCatching {
                getIdentifier(resourceName ?: "canal_e", "drawable", context.packageName)
            }.getOrNull()?.let {
                (activity as? HomeActivity)?.setNavigationImageResource(it)
            }
        }
    }

    /**
     * Unregisters from EventBus to match onResume; below API 24 the player is also released here.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    /**
     * Undoes onStart and onResume: releases the player on API 24+, removes the Cast listener and
     * cancels the refresh loop and the watchdog, so none of their coroutines touch the player
     * while stopped.
     */
    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
        mSessionManagerListener?.let {
            mCastContext?.sessionManager?.removeSessionManagerListener(
                it,
                CastSession::class.java
            )
        }


        cancelNowPlayingTimer()
        refreshAireNewsJob?.cancel()
        // onResume schedules the watchdog again.
        cancelPlayerTimeoutJob()
    }


    /**
     * Delivered on the main thread: when the radio starts PLAYING and the video is at full volume,
     * the video is muted; a video already at volume 0 and all other states are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioStateUpdateEvent(newState: DPSRadioPlayerState) {
        when (newState) {
            DPSRadioPlayerState.PLAYING -> {
                mSimpleExoPlayer?.apply {
                    if(volume == 1f) {
                        togglePlayerVolume()
                    }
                }
            }
            else -> {}
        }
    }

    private fun refreshAireNews() {
    }

    /**
     * Fallback image source for Perfil items without image.url; returning null loads no image.
     */
    open fun extractNetTVImageUrl(newsItem: PerfilNewsItem): String? {
        return null
    }

    class HomeSectionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_home_section, parent, false))

    class PerfilNewsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_perfil_news_feed_item, parent, false))

    class CooperativaNewsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_cooperativa_news_feed_item, parent, false))


    /**
     * Inner, unlike the other adapters, because binding calls the fragment's overridable
     * extractNetTVImageUrl.
     */
    inner class PerfilNewsAdapter(
        val items: List<PerfilNewsItem>,
        val newsEntrySelected: (PerfilNewsItem) -> Unit
    ) : RecyclerView.Adapter<PerfilNewsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerfilNewsViewHolder {
            return PerfilNewsViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: PerfilNewsViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.apply {
                findViewById<TextView>(R.id.textview_perfil_news_title)?.text = item.title
                findViewById<TextView>(R.id.textview_perfil_news_author)?.text = item.category
                // Stays null below API 26 or when parsing throws, and then the date view is not
                // written.
                var formatted: String? = null
                try {
                    item.pubDate?.let { pubDate ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            // Day and month names are parsed in English whatever the device
                            // locale; LocalDateTime.parse keeps the clock time and drops the zone
                            // text.
                            val formatter = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                            val parsedDate = LocalDateTime.parse(pubDate, formatter)
                            val offset = parsedDate.atZone(ZoneId.systemDefault()).offset
                            // Treats the parsed clock time as UTC and shifts it by the device
                            // zone's offset at that moment. Example: 14:30 with the device at
                            // UTC−3 gives an offset of −10 800 s and shows 11:30.
                            val localDate = parsedDate.plusSeconds(offset.totalSeconds.toLong())
                            // The output month name follows the default locale, unlike the
                            // English-only input.
                            formatted = localDate.format(DateTimeFormatter.ofPattern("MMM d, HH:mm"))
                        }
                    }
                } catch (e: Throwable) {
                    // an unparseable date leaves the date field untouched
                }
                formatted?.let {
                    findViewById<TextView>(R.id.textview_perfil_news_date)?.text = it
                }
                setOnClickListener {
                    newsEntrySelected(item)
                }
                // image.url wins; otherwise the fragment's hook is asked, and a null or blank URL
                // loads nothing.
                val url = item.image?.url ?: extractNetTVImageUrl(item)
                url?.apply {
                    if (isBlank()) return@apply
                    findViewById<ImageView>(R.id.imageview_perfil_news)?.let {
                        Picasso.get().load(url).into(it)
                    }
                }
            }
        }
    }

    class CooperativaNewsAdapter(
        val items: List<CooperativaNewsItem>,
        val newsEntrySelected: (CooperativaNewsItem) -> Unit
    ) : RecyclerView.Adapter<CooperativaNewsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CooperativaNewsViewHolder {
            return CooperativaNewsViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: CooperativaNewsViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.apply {
                // The title may hold HTML markup, so it is parsed into styled text; the author
                // field is cleared and prontus_horap is shown as it comes.
                findViewById<TextView>(R.id.textview_perfil_news_title)?.text = item.title.parseAsHtml()
                findViewById<TextView>(R.id.textview_perfil_news_author)?.text = null
                findViewById<TextView>(R.id.textview_perfil_news_date)?.text = item.prontus_horap
                setOnClickListener {
                    newsEntrySelected(item)
                }
                // prontus_foto640 is a path that gets the fixed base string put in front; a null
                // or blank path loads nothing.
                item.prontus_foto640?.apply {
                    if (isBlank()) return@apply
                    val baseUrl = "https://media.example"
                    val url = baseUrl + this
                    findViewById<ImageView>(R.id.imageview_perfil_news)?.let {
                        Picasso.get().load(url).into(it)
                    }
                }
            }
        }
    }

    class SectionEntryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_section_entry, parent, false))

    /**
     * Binds the entries of one home section into the horizontal list that HomeSectionAdapter sets
     * up; the whole row is clickable.
     */
    class SectionEntryAdapter(
        val items: List<SectionEntry>,
        val newsEntrySelected: (SectionEntry) -> Unit
    ) : RecyclerView.Adapter<SectionEntryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionEntryViewHolder {
            return SectionEntryViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: SectionEntryViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.apply {
                findViewById<TextView>(R.id.textview_section_entry_title)?.text = item.title
                findViewById<TextView>(R.id.textview_section_entry_subtitle)?.text = item.subtitle
                findViewById<TextView>(R.id.textview_section_entry_date)?.text = item.date

                findViewById<ImageView>(R.id.imageview_section_entry_image)?.let { thumbnail ->
                    item.image?.let {
                        Picasso.get().load(it).into(thumbnail)
                    }
                }
            }
            holder.itemView.setOnClickListener {
                newsEntrySelected(item)
            }

             // clipToOutline makes the container clip its children, such as the image, to its
             // outline shape.
             holder.itemView.findViewById<View>(R.id.contraintlayout_entry_container)?.clipToOutline = true
        }
    }

    /**
     * Each row holds a title and a nested horizontal RecyclerView; every bind makes a fresh
     * SectionEntryAdapter, and all of them share the one click handler.
     */
    class HomeSectionAdapter(
        private val homeSections: List<HomeSection>,
        private val newsEntrySelected: (SectionEntry) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = homeSections.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = homeSections[position]
            holder.itemView.apply {
                findViewById<TextView>(R.id.textview_section_title)?.text = item.title
                findViewById<RecyclerView>(R.id.recyclerview_section_entries)?.let { sectionEntries ->
                    sectionEntries.setHasFixedSize(true)
                    sectionEntries.layoutManager = LinearLayoutManager(sectionEntries.context, LinearLayoutManager.HORIZONTAL, false)
                    // A null entries list leaves the nested list's adapter as it was.
                    item.entries?.apply {
                        sectionEntries.adapter = SectionEntryAdapter(this, newsEntrySelected)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return HomeSectionViewHolder(LayoutInflater.from(parent.context), parent)
        }
    }


    class AireNewsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_aire_news_feed_item, parent, false))

    class AireSectionHeaderViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_aire_section_header_item, parent, false))

    /**
     * Exactly one row: the banner's content if present, otherwise the header's descripcion,
     * otherwise empty text.
     */
    class AireSectionAdapter(
        val banner: AireBanner?,
        val header: AireHeader?
    ) : RecyclerView.Adapter<AireSectionHeaderViewHolder>() {

        override fun getItemCount(): Int = 1

        override fun onBindViewHolder(holder: AireSectionHeaderViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.textview_aire_section_title)?.apply {
                val content = banner?.content ?: header?.descripcion
                text = content
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AireSectionHeaderViewHolder {
            return AireSectionHeaderViewHolder(parent)
        }
    }

    class AireNewsAdapter(
        val items: List<AireArticle>,
        val header: AireHeader?,
        val banner: AireBanner?,
        val newsEntrySelected: (AireArticle) -> Unit
    ) : RecyclerView.Adapter<AireNewsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AireNewsViewHolder {
            return AireNewsViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: AireNewsViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.apply {
                setBackgroundColor(Color.WHITE)
                // Text is drawn in the Aire header colour on a white card and background.
                val foregroundColor = resources.getColor(R.color.aire_header_background_color)

                findViewById<CardView>(R.id.cardview)?.setCardBackgroundColor(Color.WHITE)

                findViewById<TextView>(R.id.textview_perfil_news_title)?.apply {
                    // homeTitle is used unless null or blank, else title, and either is parsed as
                    // HTML. Example: a homeTitle of only spaces falls back to title.
                    text = (item.homeTitle?.ifBlank { null } ?: item.title)?.parseAsHtml()
                    setTextColor(foregroundColor)
                }
                findViewById<TextView>(R.id.textview_perfil_news_author)?.apply {
                    text = item.shortTitle
                }
                setOnClickListener {
                    newsEntrySelected(item)
                }
                // first thumbnail: prefer the large file, otherwise the first one
                item.thumbnails?.firstOrNull()?.files?.let { files ->
                    (files.firstOrNull { it?.size == "Grande" } ?: files.firstOrNull())?.url?.apply {
                        // A missing thumbnails or files list, or a blank URL, leaves the image
                        // view unchanged.
                        if (isBlank()) return@apply
                        findViewById<ImageView>(R.id.imageview_perfil_news)?.let {
                            Picasso.get().load(this).into(it)
                        }
                    }
                }

                // The author block shows only when the first author has at least one image. The
                // value reaching ?.let { return } is the author ImageView, so the early return
                // that keeps the block visible happens only when that view exists; otherwise
                // execution falls through and hides the container. Example: a first author with an
                // empty images list hides it.
                findViewById<View>(R.id.container_author)?.let { authorView ->
                    item.authors?.firstOrNull()?.takeIf { !it.images.isNullOrEmpty() }?.let { author ->
                        authorView.visibility = View.VISIBLE
                        authorView.findViewById<TextView>(R.id.textview_author)?.run {
                            text = author.name
                            setTextColor(foregroundColor)
                        }
                        authorView.findViewById<ImageView>(R.id.imageview_author)?.apply {
                            // Uses the image whose size is "Chico" with a non-blank URL; without
                            // one the view is cleared, so a recycled row shows no picture from a
                            // previous item.
                            val url = author.images?.firstOrNull { it.size == "Chico" }?.url?.takeIf { it.isNotBlank() }
                            if (url != null) {
                                Picasso.get().load(url).into(this)
                            } else {
                                setImageDrawable(null)
                            }
                        }
                    }?.let { return }
                    // no usable author: hide the author container
                    authorView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each handler opens the detail screen with the item's URL under EXTRA_DETAIL_URL. Nothing
     * opens while the fragment has no activity.
     */
    class CooperativaNewsClickHandler(private val homeFragment: HomeFragment) : (CooperativaNewsItem) -> Unit {
        /**
         * Cooperativa items pass link as the URL, as Perfil items do below.
         */
        override fun invoke(item: CooperativaNewsItem) {
            homeFragment.activity?.apply {
                startActivityDefaultTransition(Intent(this, InfinyNewsDetailActivity::class.java).apply {
                    putExtra(InfinyNewsDetailActivity.EXTRA_DETAIL_URL, item.link)
                })
            }
        }
    }

    class AireArticleClickHandler(private val homeFragment: HomeFragment) : (InfinyRemoteAPI.AireArticle) -> Unit {
        /**
         * Articles pass shortUrl as the detail URL.
         */
        override fun invoke(item: InfinyRemoteAPI.AireArticle) {
            homeFragment.activity?.apply {
                startActivityDefaultTransition(Intent(this, InfinyNewsDetailActivity::class.java).apply {
                    putExtra(InfinyNewsDetailActivity.EXTRA_DETAIL_URL, item.shortUrl)
                })
            }
        }
    }

    class SectionEntryClickHandler(private val homeFragment: HomeFragment) : (SectionEntry) -> Unit {
        /**
         * Entries with a null url open nothing; the rest go through navigateToDetailUrlActivity.
         */
        override fun invoke(item: SectionEntry) {
            item.url?.let { url ->
                homeFragment.activity?.navigateToDetailUrlActivity(url)
            }
        }
    }

    class PerfilNewsClickHandler(private val homeFragment: HomeFragment) : (PerfilNewsItem) -> Unit {
        override fun invoke(item: PerfilNewsItem) {
            homeFragment.activity?.apply {
                startActivityDefaultTransition(Intent(this, InfinyNewsDetailActivity::class.java).apply {
                    putExtra(InfinyNewsDetailActivity.EXTRA_DETAIL_URL, item.link)
                })
            }
        }
    }
}

/**
 * Opens the detail screen for url, under the same EXTRA_DETAIL_URL key as the click handlers.
 */
fun Activity.navigateToDetailUrlActivity(url: String) {
    startActivityDefaultTransition(Intent(this, InfinyNewsDetailActivity::class.java).apply {
        putExtra(InfinyNewsDetailActivity.EXTRA_DETAIL_URL, url)
    })
}
