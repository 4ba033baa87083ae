/*
 * Robolectric tests for HomeFragment's live video, feed list, cast and picture-in-picture handling
 * inside HomeActivity. Each test calls openHome after the Before setup, then finds the fragment
 * through the navigation host and reads its ExoPlayer. Several tests pin down who owns the player:
 * it is muted while the radio plays and released whenever another screen, a cast receiver or
 * leaving Home takes over. recordTransportCommands replaces the activity's framework media
 * controller, so the commands HomeFragment sends the radio can be checked. Feed failures are
 * simulated by swapping InfinyRemoteAPI.shared for an instance with an unreachable base URL.
 */
package com.pelreto.infiny.ui.home

import android.app.Activity
import android.content.pm.PackageManager
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.R
import com.pelreto.infiny.StationTest
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyLiveVideo
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import com.pelreto.infiny.ui.video.VideoActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy
import java.time.Duration

/** A framework controller for the activity that records the transport commands it is sent (Robolectric's does not pass them on). */
private fun Activity.recordTransportCommands(): List<String> {
    // Filled with the name of every binder method called, in order; the caller keeps this live
    // list and reads it after acting.
    val sent = mutableListOf<String>()
    // A dynamic proxy implements the session-controller interface without a real session; hashCode
    // and equals are answered by identity so the token can be compared and hashed, and every other
    // call is recorded and returns null.
    val binder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISessionController::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            else -> null.also { sent += method.name }
        }
    }
    // The activity's framework controller is replaced by one over the proxy, so its transport
    // calls reach the recorder.
    mediaController = MediaController(this, MediaSession.Token(0, binder as ISessionController))
    return sent
}

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : StationTest() {
    private lateinit var controller: ActivityController<HomeActivity>
    private val home get() = controller.get()
    /**
     * HomeFragment is the first child fragment of the primary navigation fragment; the getter
     * looks it up again on each use, so it follows a recreated fragment.
     */
    private val fragment get() = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as HomeFragment
    private fun <T : View> view(id: Int) = fragment.requireView().findViewById<T>(id)!!
    private val player get() = fragment.mSimpleExoPlayer
    /** All the feeds have answered and the list shows rows. */
    private fun loaded(list: RecyclerView) = !view<View>(R.id.progressbar_feed).isShown && (list.adapter?.itemCount ?: 0) > 0
    /**
     * The URI of the item loaded into the player; it fails if no player or item exists.
     */
    private val playedUrl get() = player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Before fun startHome() {
        hostApp()
        loadConfig()
        // The device supports picture-in-picture.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
    }

    private fun openHome() {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The live video starts muted from the first live stream in the config, with the config's
     * extra text as its title. The watchdog keeps a video that plays, and tapping a feed article
     * opens the detail screen with that article's short URL.
     */
    @Test fun liveVideoPlaysMutedUnderTheConfigTitleAndTheFeedOpensTheDetailScreen() {
        openHome()
        assertTrue(playedUrl.startsWith(AppConfig.shared.remote!!.live_video!![0]!!.url!!))
        assertEquals(0f, player!!.volume)
        assertTrue(view<View>(R.id.button_toggle_volume).isShown)
        waitFor("the live video to play") { player?.isPlaying == true }
        assertEquals(View.GONE, view<View>(R.id.progressbar_live_video).visibility)
        waitFor("the live title") { view<TextView>(R.id.textview_live_description).text.isNotEmpty() }
        assertEquals(AppConfig.shared.remote!!.extra, view<TextView>(R.id.textview_live_description).text.toString())

        // The watchdog leaves a playing video alone.
        val playing = player
        // Eleven seconds of looper time cover the watchdog's check; the same player instance
        // afterwards shows it was not rebuilt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertSame(playing, player)

        // The Aire feed arrives last and fills the list: a section header, then its articles.
        val list = view<RecyclerView>(R.id.recyclerview_home)
        // Position 0 is the section header, so position 1 is the first article.
        waitFor("the feed") { loaded(list) && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(InfinyNewsDetailActivity::class.java.name, detail.component?.className)
        // The same feed is fetched directly so the expected URL comes from the server's data.
        val article = runBlocking { InfinyRemoteAPI.shared.getAireNews() }.data()[0]!!.articles!![0]
        assertEquals(article.shortUrl, detail.getStringExtra("extraDetailUrl"))
    }

    /**
     * A stream that fails to load sets playerError. Once Home is paused and stopped, passing the
     * watchdog's interval must leave the player null rather than building a new one.
     */
    @Test fun aStalledLiveVideoIsNotRebuiltOnceHomeIsLeft() {
        AppConfig.shared.remote = AppConfig.shared.remote!!.copy(live_video = listOf(InfinyLiveVideo("Sin señal", server.url() + "stream/missing.m3u8")))
        openHome()
        waitFor("the error") { player?.playerError != null }
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertNull(player)
    }

    @Test fun unmutingPausesTheRadioAndTheRadioPlayingMutesTheVideo() {
        openHome()
        waitFor("the radio's controller") { home.mediaController != null }
        // Recording starts only after the radio's controller exists; otherwise the activity would
        // replace it.
        val sent = home.recordTransportCommands()
        view<View>(R.id.playerview).performClick()
        assertEquals(1f, player!!.volume)
        // Unmuting sends exactly one transport command to the radio, a pause.
        assertEquals(listOf("pause"), sent)
        assertEquals(View.GONE, view<View>(R.id.button_toggle_volume).visibility)
        // A tap on the video never mutes it.
        view<View>(R.id.playerview).performClick()
        assertEquals(1f, player!!.volume)

        // A PLAYING state from the radio mutes the video again and brings the volume button back.
        EventBus.getDefault().post(DPSRadioPlayerState.PLAYING)
        assertEquals(0f, player!!.volume)
        assertTrue(view<View>(R.id.button_toggle_volume).isShown)
    }

    /**
     * The fullscreen button starts the video screen with request code 3 and the pip button with
     * request code 2, both carrying the stream URL. Pip also releases Home's player and shows the
     * pip placeholder until pipClosed rebuilds the player unmuted.
     */
    @Test fun fullscreenAndPictureInPictureHandTheStreamToTheVideoScreen() {
        openHome()
        val url = playedUrl
        val fullscreen = view<View>(R.id.playerview).findViewById<View>(R.id.exo_fullscreen)!!
        assertEquals(View.VISIBLE, fullscreen.visibility)
        fullscreen.performClick()
        val toFullscreen = shadowOf(home).nextStartedActivityForResult
        assertEquals(3, toFullscreen.requestCode)
        assertEquals(VideoActivity::class.java.name, toFullscreen.intent.component?.className)
        assertEquals(url, toFullscreen.intent.getStringExtra("liveVideo"))

        // The video screen covers Home, which releases its player; back from it the video plays aloud.
        controller.pause().stop().start().resume()
        // The value passed is the test's current time; the player must come back unmuted.
        fragment.backFromFullscreen(now)
        assertEquals(1f, player!!.volume)

        view<View>(R.id.playerview).findViewById<View>(R.id.exo_pip)!!.performClick()
        val toPip = shadowOf(home).nextStartedActivityForResult
        assertEquals(2, toPip.requestCode)
        assertTrue(toPip.intent.getBooleanExtra("pipMode", false))
        assertEquals(url, toPip.intent.getStringExtra("liveVideo"))
        assertNull(player)
        assertTrue(view<View>(R.id.view_running_in_pip).isShown)

        // The video screen clears the flag when its window closes; then Home plays the video aloud again.
        InfinyApplication.shared!!.isRunningInPiP = false
        fragment.pipClosed()
        assertEquals(url, playedUrl)
        assertEquals(1f, player!!.volume)
        assertEquals(View.GONE, view<View>(R.id.view_running_in_pip).visibility)
    }

    /**
     * Connecting a cast device makes the fragment send the stream to the receiver as live media
     * with autoplay, release its own player and show the cast view.
     */
    @Test fun castLoadsTheLiveStreamOnTheReceiverInsteadOfPlayingIt() {
        openHome()
        val url = playedUrl
        val session = CastContext.getSharedInstance(home).sessionManager.connectDevice()
        val request = session.remoteMediaClient.lastLoadRequest!!
        assertEquals(url, request.mediaInfo.contentId)
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, request.mediaInfo.streamType)
        assertTrue(request.autoplay)
        assertNull(player)
        assertTrue(view<View>(R.id.view_google_cast).isShown)
    }

    /**
     * A failed feed shows the retry button and no adapter; once the working API is restored, retry
     * loads the list. A pull-to-refresh against a failing API ends with retry shown and the
     * spinner stopped.
     */
    @Test fun aFailedFeedOffersRetryAndRetryOrPullingReloadsIt() {
        val api = InfinyRemoteAPI.shared
        // The whole shared API is swapped before the home screen opens, so every feed request uses
        // the unreachable base URL.
        InfinyRemoteAPI.shared = InfinyRemoteAPI(api.localAppConfig.copy(baseUrl = "http://localhost:1/"))
        openHome()
        val retry = view<View>(R.id.button_retry)
        val list = view<RecyclerView>(R.id.recyclerview_home)
        waitFor("the retry button") { retry.isShown }
        assertNull(list.adapter)

        // The working API is put back before the tap, so retry must issue new requests instead of
        // reusing the failed results.
        InfinyRemoteAPI.shared = api
        retry.performClick()
        waitFor("the feed") { loaded(list) }
        assertEquals(View.GONE, retry.visibility)

        // Pulling the list down loads the feeds again: here they fail once more.
        InfinyRemoteAPI.shared = InfinyRemoteAPI(api.localAppConfig.copy(baseUrl = "http://localhost:1/"))
        val pulled = view<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Builds a single-pointer event at x 100 and the given y, with the down time 0 and the
        // current uptime as event time.
        fun touch(action: Int, y: Float) = pulled.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // A drag from y 10 to 1200 in steps of 20 goes far enough to trigger the refresh.
        for (y in 20..1200 step 20) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 1200f)
        assertTrue(pulled.isRefreshing)
        // The layout calls its listener when the spinner's animation ends, which Robolectric does not run.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pulled) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the retry button after pulling") { retry.isShown }
        // After the failed reload, the refresh spinner must be stopped, not left running.
        assertFalse(pulled.isRefreshing)
    }
}
