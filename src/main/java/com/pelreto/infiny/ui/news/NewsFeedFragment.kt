/*
 * Hosts a news list and an embedded live video player that plays HLS with IMA ads, and hands
 * playback off to picture-in-picture, fullscreen or Google Cast. NewsFeedViewModel's LiveData
 * flags drive the UI. The isCasting and isRunningLiveVideoInPiP observers release the local
 * ExoPlayer or rebuild it, so only one of local, PiP and cast playback runs at a time. The player
 * is built in onStart (API 24+) or onResume and released in onStop or onPause. A coroutine
 * watchdog rebuilds the player while it stays in a loading state. Muting and unmuting also pause
 * the foreground radio or resume it when the video stops.
 */
package com.pelreto.infiny.ui.news

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.InfinyUserAgent
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyNewsItem
import com.pelreto.infiny.databinding.NewsFeedFragmentBinding
import com.pelreto.infiny.extensions.parseHexColor
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import com.pelreto.infiny.ui.live.resetRadioPlayer
import com.pelreto.infiny.ui.signin.PickerDialog
import com.pelreto.infiny.ui.video.LoadVideoUrlToPipEvent
import com.pelreto.infiny.ui.video.VideoActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class NewsFeedFragment : Fragment() {

    /**
     * Looked up on each access, so these view getters return null once mBinding is cleared in
     * onDestroyView.
     */
    private val mExoToggleVolumeButton
        get() = mBinding?.playerview?.findViewById<ImageButton>(R.id.exo_toggle_volume)

    private val mExoToggleFullscreen
        get() = mBinding?.playerview?.findViewById<ImageButton>(R.id.exo_fullscreen)

    private val mExoEnterPipMode
        get() = mBinding?.playerview?.findViewById<ImageButton>(R.id.exo_pip)

    private val mMediaRouteButton
        get() = mBinding?.playerview?.findViewById<MediaRouteButton>(R.id.exo_cast)

    /**
     * Found by tag, not id, within the fragment's whole view, and compared to a string resource.
     */
    private val mButtonChangeLiveVideoSignal
        get() = view?.findViewWithTag<Button>(getString(R.string.button_live_video_signal))

    private var mBinding: NewsFeedFragmentBinding? = null
    private val mViewModel: NewsFeedViewModel by viewModels()
    private var mAdsLoader: ImaAdsLoader? = null

    internal var mSimpleExoPlayer: ExoPlayer? = null

    private var mPlayerTimeoutJob: Job? = null

    private var mCastSession: CastSession? = null

    /**
     * Null when the fragment is detached or when getSharedInstance throws, so each Cast call below
     * is skipped instead of crashing.
     */
    private val mCastContext: CastContext?
        get() = runCatching { CastContext.getSharedInstance(context ?: return null) }.getOrNull()

    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context?.let {
            // A view made again replaces the loader of the one before, which is released here.
            mAdsLoader?.release()
            mAdsLoader = ImaAdsLoader.Builder(it).build()
        }

        mBinding = NewsFeedFragmentBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewModel.isLoading.observe(viewLifecycleOwner) {
            mBinding?.progressbarNewsFeed?.isVisible = it
        }

        mViewModel.isPlayerLoading.observe(viewLifecycleOwner) {
            mBinding?.progressbarLiveVideo?.isVisible = it
        }

        // Each emission builds a new layout manager and adapter; a null list shows as empty.
        mViewModel.news.observe(viewLifecycleOwner) {
            mBinding?.recyclerviewNewsFeed?.apply {
                layoutManager = LinearLayoutManager(context)

                // Rows whose item has no url do nothing when tapped.
                val newsAdapter = NewsFeedAdapter(it.orEmpty()) { item ->
                    item.url?.let { url ->
                        activity?.apply {
                            val intent = Intent(
                                this,
                                InfinyNewsDetailActivity::class.java
                            )
                            intent.putExtra(InfinyNewsDetailActivity.EXTRA_DETAIL_URL, url)
                            startActivityDefaultTransition(intent)
                        }
                    }
                }
                // Scroll position is restored only once the adapter has items, so a list refreshed
                // from empty keeps its place.
                newsAdapter.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                adapter = newsAdapter
            }
        }

        // The overlay volume button shows only while muted, and the screen is kept on only while
        // video audio is audible.
        mViewModel.isPlayerMuted.observe(viewLifecycleOwner) {
            val resId = if (it) R.drawable.ic_round_volume_off else R.drawable.ic_round_volume_up
            mBinding?.buttonToggleVolume?.isVisible = it
            mExoToggleVolumeButton?.setImageResource(resId)

            activity?.window?.apply {
                if (it) {
                    clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }

        // Releasing here frees the embedded player while VideoActivity plays in PiP; a false value
        // rebuilds it.
        mViewModel.isRunningLiveVideoInPiP.observe(viewLifecycleOwner) {
            if (it) {
                releasePlayer()
                mBinding?.viewRunningInPip?.isVisible = true
            } else {
                initializePlayer()
                mBinding?.viewRunningInPip?.isVisible = false
            }
        }

        // While casting, the local player is released and the separate cast view's route button is
        // wired; otherwise the button inside the player controls is.
        mViewModel.isCasting.observe(viewLifecycleOwner) {
            if (it) {
                releasePlayer()
                mBinding?.viewGoogleCast?.isVisible = true
                context?.let { ctx ->
                    mBinding?.mediaRouteButton?.let { btn ->
                        CastButtonFactory.setUpMediaRouteButton(ctx, btn)
                    }
                }
            } else {
                initializePlayer()
                mBinding?.viewGoogleCast?.isVisible = false
                context?.let { ctx ->
                    CastButtonFactory.setUpMediaRouteButton(ctx, mMediaRouteButton)
                }
            }
        }

        mViewModel.foreignTraffic.observe(viewLifecycleOwner) {
            // Only an explicit true blocks playback; false or null leaves the view as it is and
            // does not hide it again.
            if (it == true) {
                // Not available in your country.
                mBinding?.root?.findViewById<View>(R.id.view_content_not_available)?.apply {
                    isVisible = true
                }
                releasePlayer()
            }
        }

        mBinding?.buttonToggleVolume?.setOnClickListener {
            togglePlayerVolume()
        }

        // A tap on the video can unmute but never mutes.
        mBinding?.playerview?.setOnClickListener {
            togglePlayerVolume(unmuteOnly = true)
        }

        mExoToggleVolumeButton?.setOnClickListener {
            togglePlayerVolume()
        }

        // media3 hides exo_fullscreen unless the PlayerView has a fullscreen listener.
        mExoToggleFullscreen?.isVisible = true
        mExoToggleFullscreen?.setOnClickListener {
            // Cleared so the releasePlayer call from onStop does not restart the live radio while
            // fullscreen video plays.
            mViewModel.shouldResumeLiveRadio = false

            activity?.also { act ->
                val intent = Intent(act, VideoActivity::class.java)
                intent.putExtra(
                    VideoActivity.EXTRA_SELECTED_SIGNAL,
                    mViewModel.liveVideoSignal.value?.let { Gson().toJson(it) }
                )
                act.startActivityForResult(intent, VideoActivity.REQUEST_FULLSCREEN)
            }
        }

        mExoEnterPipMode?.apply {
            // PiP needs API 24 and the device feature; otherwise the button is hidden.
            val hasPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                context.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE
                )

            isVisible = hasPip
            setOnClickListener {
                enterInPiP()
            }
        }

        mButtonChangeLiveVideoSignal?.setOnClickListener {
            showLiveVideoPicker(this, it)
        }

        context?.let {
            CastButtonFactory.setUpMediaRouteButton(it, mMediaRouteButton)
        }

        // Restore the casting state if a session is already active
        mCastContext?.sessionManager?.currentCastSession?.also { castSession ->
            if (castSession.isConnected || castSession.isConnecting) {
                // Setting the flag fires the isCasting observer, which releases the local player.
                mViewModel.isCasting.value = true
                activity?.mediaController?.transportControls?.pause()
            }
        }
        // This only builds the listener; onResume registers it and onStop removes it.
        setupCastListener()
    }

    /**
     * Builds a live HLS request with duration 0 that starts playing on the receiver at once.
     */
    fun createCastMediaLoadRequest(url: String): MediaLoadRequestData {
        val mediaInfo = MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setContentType("application/x-mpegURL")
            .setStreamDuration(0)
            .build()
        return MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .build()
    }

    private fun setupCastListener() {
        mSessionManagerListener = object : SessionManagerListener<CastSession> {
            // Ending the session clears the flag, and the observer then rebuilds the local player.
            override fun onSessionEnded(session: CastSession?, error: Int) {
                mCastSession = null
                mViewModel.isCasting.value = false
            }

            override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {
                // Only the flag is set here; mCastSession is not assigned on resume.
                mViewModel.isCasting.value = true
            }

            override fun onSessionResumeFailed(session: CastSession?, error: Int) {
                mCastSession = null
                mViewModel.isCasting.value = false
            }

            override fun onSessionStarted(castSession: CastSession?, sessionId: String) {
                mCastSession = castSession

                // The casting flag is set only when a remote client and a current URL both exist;
                // otherwise local playback continues.
                castSession?.remoteMediaClient?.also { remoteMedia ->
                    mViewModel.liveVideoUrl?.also {
                        remoteMedia.load(createCastMediaLoadRequest(it))
                        mViewModel.isCasting.value = true
                    }
                }
            }

            override fun onSessionStartFailed(session: CastSession?, error: Int) {
                Log.e(TAG, "$session")
            }

            override fun onSessionEnding(session: CastSession?) {
            }

            override fun onSessionResuming(session: CastSession?, sessionId: String) {
            }

            override fun onSessionStarting(session: CastSession?) {
            }

            override fun onSessionSuspended(session: CastSession?, reason: Int) {
            }
        }
    }

    /**
     * Volume 0 means muted. With a muted player, any call unmutes and pauses the foreground radio.
     * Otherwise a call with unmuteOnly false mutes, and one with unmuteOnly true does nothing.
     * Example: volume 1 and unmuteOnly true leaves everything unchanged.
     */
    private fun togglePlayerVolume(unmuteOnly: Boolean = false) {

        mSimpleExoPlayer?.also {
            if (it.volume == 0F) {
                // Stop currently player from Foreground Service
                activity?.mediaController?.transportControls?.pause()
                it.volume = 1F
                mViewModel.isPlayerMuted.value = false
                return
            }
        }

        // Reached with no player as well, so the muted flag can still be set to true.
        if (!unmuteOnly) {
            mSimpleExoPlayer?.volume = 0F
            mViewModel.isPlayerMuted.value = true
        }
    }

    fun pipClosed() {
        // The observer calls initializePlayer, which still returns early while the application's
        // isRunningInPiP is true.
        mViewModel.isRunningLiveVideoInPiP.value = false
        mViewModel.shouldResumeLiveRadio = true

        togglePlayerVolume(unmuteOnly = true)
    }

    fun backFromFullscreen(timestamp: Int? = null) {
        // Does nothing when a player already exists, then unmutes it.
        initializePlayer()
        togglePlayerVolume(unmuteOnly = true)
    }

    private fun schedulePlayerTimeoutJob(seconds: Int = 10) {
        cancelPlayerTimeoutJob()

        // Self-rescheduling watchdog: each run cancels the pending one first, so at most one job
        // is live, and onStop ends it. Example: the default
        // 10 waits 10,000 ms, the error path's 3 waits 3,000 ms.
        mPlayerTimeoutJob = lifecycleScope.launch {
            delay(seconds * 1000L)

            kotlin.runCatching {
                Log.d(TAG, "Player timeout called")

                // Still loading once the delay has passed counts as a stall, so the player is torn
                // down and rebuilt to start playing by itself.
                if (mViewModel.isPlayerLoading.value == true) {
                    mSimpleExoPlayer?.release()
                    mSimpleExoPlayer = null
                    mViewModel.playWhenReady = true

                    initializePlayer()
                } else {
                    Log.d(TAG, "Player timeout called but seems to be playing")
                }

                // Re-arms every cycle, so stalls are checked for as long as the fragment is
                // started, not just once.
                schedulePlayerTimeoutJob()
            }.onFailure {
                // A failure skips the re-arm at the end of the block, so the watchdog stops until
                // the next buffering or error event.
                Log.d(TAG, "Reload player failed", it)
            }
        }
    }

    private fun cancelPlayerTimeoutJob() {
        Log.d(TAG, "Player timeout cancelled")
        mPlayerTimeoutJob?.cancel()
    }

    internal fun initializePlayer() {
        Log.d(TAG, "initializePlayer")

        val application = InfinyApplication.shared
        // PiP and casting each own playback, so no local player is built while either is active.
        if (application?.isRunningInPiP == true ||
            mViewModel.isCasting.value == true
        ) {
            return
        }

        val ctx = context ?: return

        // Rebuilds only when no player exists, which makes repeated calls from lifecycle and
        // observers harmless.
        if (mSimpleExoPlayer == null) {
            // Marks that releasing this player may resume the radio, undoing the false set by
            // fullscreen or PiP entry.
            mViewModel.shouldResumeLiveRadio = true

            val selectedVideoUrl = mViewModel.liveVideoUrl ?: return
            val player = ExoPlayer.Builder(ctx).build()
            mBinding?.playerview?.let { playerView ->
                val agent = InfinyUserAgent.shared.agent(ctx, "romanticaTV")
                // Every HTTP request carries the app user agent and a Referer taken from local
                // config, which is an empty string when none is set.
                val referer = AppConfig.shared.local?.referer.orEmpty()
                val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(agent)
                    .setDefaultRequestProperties(hashMapOf("Referer" to referer))

                // The provider lambda reads mAdsLoader on each use, so it picks up the loader that
                // onCreateView rebuilds.
                val mediaSourceFactory =
                    DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider { mAdsLoader }
                        .setAdViewProvider(playerView)
                player.setMediaSource(
                    mediaSourceFactory.createMediaSource(
                        createMediaItem(
                            selectedVideoUrl
                        )
                    )
                )
            }
            // The IMA loader must know the player before playback for ads to play in it.
            mAdsLoader?.setPlayer(player)

            val audioAttributesBuilder = AudioAttributes.Builder().apply {
                setUsage(C.USAGE_MEDIA)
                setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            }

            // False means the player does not manage audio focus by itself.
            player.setAudioAttributes(audioAttributesBuilder.build(), false)

            player.playWhenReady = mViewModel.playWhenReady
            // Carries the muted state over, so a player rebuilt after releasePlayer starts silent.
            if (mViewModel.isPlayerMuted.value == true) {
                player.volume = 0F
            }

            player.prepare()

            player.addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)

                    // Errors count as loading and get a shorter 3-second watchdog, so recovery
                    // comes sooner than the 10-second default.
                    mViewModel.isPlayerLoading.value = true
                    schedulePlayerTimeoutJob(3)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)

                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            mViewModel.isPlayerLoading.value = true
                            schedulePlayerTimeoutJob()
                        }
                        Player.STATE_READY -> {
                            mViewModel.isPlayerLoading.value = false
                        }
                        else -> {
                            schedulePlayerTimeoutJob()
                        }
                    }
                }
            })

            mBinding?.playerview?.player = player
            // The spinner shows until the first STATE_READY clears it.
            mViewModel.isPlayerLoading.value = true
            mSimpleExoPlayer = player
        }
    }

    /**
     * Marks the URL as HLS and attaches the ad tag from resources so IMA can request ads for it.
     */
    fun createMediaItem(url: String): MediaItem {
        return MediaItem.Builder().apply {
            setUri(url)
            setMimeType(MimeTypes.APPLICATION_M3U8)
            setAdTagUri(getString(R.string.ad_tag_url))
        }.build()
    }

    private fun enterInPiP() {
        // The application flag is set first so that initializePlayer refuses to build a local
        // player while PiP runs.
        InfinyApplication.shared?.isRunningInPiP = true
        mViewModel.shouldResumeLiveRadio = false
        mViewModel.isRunningLiveVideoInPiP.value = true

        activity?.also { act ->
            val intent = Intent(act, VideoActivity::class.java).apply {
                putExtra(VideoActivity.EXTRA_PIP_MODE, true)
                putExtra(
                    VideoActivity.EXTRA_SELECTED_SIGNAL,
                    mViewModel.liveVideoSignal.value?.let { Gson().toJson(it) }
                )
            }
            act.startActivityForResult(intent, VideoActivity.REQUEST_PIP)
        }
    }

    /**
     * Enters PiP only when audio is explicitly unmuted and PiP is explicitly off; null values of
     * either flag skip it.
     */
    fun userLeaving() {
        val isPlayerNotMuted = mViewModel.isPlayerMuted.value == false
        if (isPlayerNotMuted) {
            val notRunningInPiP = mViewModel.isRunningLiveVideoInPiP.value == false
            if (notRunningInPiP) {
                enterInPiP()
            }
        }
    }

    private fun releasePlayer() {
        mSimpleExoPlayer?.apply {
            // Saved so the next initializePlayer restores the same play/pause intent.
            mViewModel.playWhenReady = playWhenReady
            release()
        }
        mSimpleExoPlayer = null

        // !isCasting
        if (mViewModel.isCasting.value == false) {
            if (mViewModel.isPlayerMuted.value == false) {
                // Resume the live radio if it was paused
                val radioState = TimelineSongsManager.shared.providedRadioPlayerState?.invoke()
                // The radio resumes only if it is paused, the video was audible, and no fullscreen
                // or PiP handoff cleared shouldResumeLiveRadio.
                if (
                    radioState == DPSRadioPlayerState.PAUSED &&
                    mViewModel.shouldResumeLiveRadio
                ) {
                    resetRadioPlayer()
                }
            }

            // The next player will start muted, since initializePlayer reads this flag.
            mViewModel.isPlayerMuted.value = true
        }

        // Detaches the ads loader from the released player; the loader stays alive until
        // onDestroy.
        mAdsLoader?.setPlayer(null)
    }

    override fun onStart() {
        super.onStart()
        // From API 24 the fragment can be visible in multi-window while paused, so the player
        // follows start and stop there and resume and pause below it.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            initializePlayer()
        }
        mCastContext?.sessionManager?.addSessionManagerListener(
            mSessionManagerListener,
            CastSession::class.java
        )
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
        // The next player's buffering on start arms the watchdog again.
        cancelPlayerTimeoutJob()
        mCastContext?.sessionManager?.removeSessionManagerListener(
            mSessionManagerListener,
            CastSession::class.java
        )
    }

    override fun onDestroyView() {
        // Cleared before super so the view getters and observers see null from here on.
        mBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loader outlives view recreation and is released only when the fragment itself is
        // destroyed.
        mAdsLoader?.release()
    }

    companion object {
        const val TAG = "NewsFeedFragment"
        /**
         * Returns without a dialog when remote config has no live video list; null names appear as
         * empty titles.
         */
        private fun showLiveVideoPicker(fragment: NewsFeedFragment, view: View) {
            val titles = AppConfig.shared.remote?.live_video?.map { it?.name.orEmpty() }
                ?: return

            PickerDialog(
                "Elegir señal",
                titles
            ) { _, selectedIndex ->
                fragment.apply {
                    mViewModel.apply {
                        // An index outside the list ends the callback with no change.
                        val selectedValue = AppConfig.shared.remote?.live_video
                            ?.getOrNull(selectedIndex) ?: return@PickerDialog

                        liveVideoSignal.value = selectedValue
                        setLiveVideoSignal(selectedValue)

                        // The new URL goes to whichever output is active: the cast receiver, the
                        // PiP activity through EventBus, or the local player.
                        val url = liveVideoUrl
                        if (url == null) {
                            return@PickerDialog
                        } else if (mViewModel.isCasting.value == true) {
                            mCastSession?.remoteMediaClient?.load(createCastMediaLoadRequest(url))
                        } else if (mViewModel.isRunningLiveVideoInPiP.value == true) {
                            EventBus.getDefault().post(
                                LoadVideoUrlToPipEvent(url)
                            )
                        } else {
                            mSimpleExoPlayer?.setMediaItem(createMediaItem(url))
                        }
                    }
                }
            }.show(fragment.childFragmentManager, null)
        }
    }

    /**
     * Holds a fixed list; a new list needs a new adapter, which the news observer provides.
     */
    class NewsFeedAdapter(
        private val news: List<InfinyNewsItem>,
        private val newsItemSelected: (InfinyNewsItem) -> (Unit)
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return news.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return NewsFeedItemViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Out-of-range positions bind nothing.
            news.getOrNull(position)?.apply {
                val newsItem = this
                holder.itemView.apply {
                    bindNewsItem(
                        newsItem,
                        findViewById<ImageView>(R.id.imageview_news_feed_image)!!,
                        findViewById(R.id.textview_news_feed_category),
                        findViewById(R.id.textview_news_feed_title)
                    )
                }

                holder.itemView.setOnClickListener {
                    newsItemSelected(newsItem)
                }
            }
        }

        private fun bindNewsItem(
            newsItem: InfinyNewsItem,
            imageView: ImageView,
            categoryTextView: TextView?,
            titleTextView: TextView?
        ) {
            val imageUrl = newsItem.image?.large
            // Picasso loads the large image only when a URL exists, showing the placeholder while
            // it loads.
            imageUrl?.apply {
                Picasso.get().load(this)
                    .placeholder(R.drawable.ic_infiny_placeholder)
                    .fit()
                    .centerCrop()
                    .into(imageView)
            }

            // The first category is shown, upper-cased in the device locale; with none, the text
            // is null.
            categoryTextView?.text =
                newsItem.categories?.firstOrNull()?.name?.uppercase(Locale.getDefault())

            titleTextView?.apply {
                // The title's first letter is capitalized and HTML entities and tags are rendered
                // before display.
                text = newsItem.title?.let {
                    HtmlCompat.fromHtml(
                        it.capitalize(Locale.getDefault()),
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                }
                // The remote primary color applies only when it parses; otherwise the layout's
                // color stays.
                val primaryColor = AppConfig.shared.remote?.colors?.primary?.parseHexColor()
                if (primaryColor != null)
                    setTextColor(primaryColor)
            }
        }

        companion object {
            const val TAG = "NewsFeedAdapter"
        }
    }

    /**
     * Inflates the row layout without attaching it, as RecyclerView requires.
     */
    class NewsFeedItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_news_feed_entry, parent, false))
}
