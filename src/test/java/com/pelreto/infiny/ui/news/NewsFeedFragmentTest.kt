/*
 * Drives Home's live TV tab against the StationTest server and checks the ExoPlayer that the news
 * feed screen builds, the signal picker, the full-screen and picture-in-picture launches, the
 * player's release, and the geo-block view. A class-wide proxy forwards each request to the
 * station server with an X-Forwarded-For header, so one test can point the remote API at it to act
 * as a client abroad. Each test runs hostApp and then loadConfig, and openLiveTv builds Home and
 * selects the tab. The getters read the player and views again from the current fragment each
 * time.
 */
package com.pelreto.infiny.ui.news

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.R
import com.pelreto.infiny.StationTest
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyLiveVideo
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.google.gson.Gson
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import com.pelreto.infiny.ui.video.VideoActivity
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsFeedFragmentTest : StationTest() {
    companion object {
        /** A proxy before the station's server for a client abroad. */
        lateinit var abroad: HttpServer

        /**
         * Listens on a free port, and relays each request path, minus its leading slash, to the
         * station server. The body always goes back with status 200.
         */
        @JvmStatic @BeforeClass fun startProxy() {
            abroad = HttpServer.create(InetSocketAddress(0), 0).apply {
                createContext("/") { exchange ->
                    val body = URL(server.url() + exchange.requestURI.toString().drop(1)).openConnection().run {
                        setRequestProperty("X-Forwarded-For", "203.0.113.7")
                        getInputStream().readBytes()
                    }
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.write(body)
                    exchange.close()
                }
                start()
            }
        }

        /**
         * Stops the proxy with no delay.
         */
        @JvmStatic @AfterClass fun stopProxy() = abroad.stop(0)
    }

    private lateinit var controller: ActivityController<HomeActivity>
    private val home get() = controller.get()
    /**
     * The cast fails if the tab shows anything other than NewsFeedFragment.
     */
    private val fragment get() = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as NewsFeedFragment
    private fun <T : View> view(id: Int) = fragment.requireView().findViewById<T>(id)!!
    private val player get() = view<PlayerView>(R.id.playerview).player as ExoPlayer
    /**
     * The URI of the media item the player holds.
     */
    private val playedUrl get() = player.currentMediaItem!!.localConfiguration!!.uri.toString()
    /**
     * The live signals from the loaded station config, in order.
     */
    private val signals get() = AppConfig.shared.remote!!.live_video!!

    @Before fun setUp() {
        hostApp()
        loadConfig()
    }

    /** Home, then its bottom navigation's live TV tab. */
    private fun openLiveTv() {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_live_video
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun liveTvPlaysWithNoAdsThePickerSwitchesTheSignalAndNewsOpenTheDetailScreen() {
        openLiveTv()
        // The first signal plays; startsWith allows the player's URI to carry more after the
        // signal's URL.
        assertTrue(playedUrl.startsWith(signals[0]!!.url!!))
        waitFor("the live TV to play") { player.isPlaying }
        // Live TV starts muted.
        assertEquals(0f, player.volume)

        fragment.requireView().findViewWithTag<Button>(home.getString(R.string.button_live_video_signal)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(signals.map { it!!.name }, (0 until picker.adapter.count).map { picker.adapter.getItem(it).toString() })
        // Choosing the second item switches the player to the second signal.
        picker.performItemClick(picker.adapter.getView(1, null, picker), 1, 1)
        assertTrue(playedUrl.startsWith(signals[1]!!.url!!))
        waitFor("the other signal to play") { player.isPlaying }
        view<View>(R.id.playerview).findViewById<View>(R.id.exo_fullscreen)!!.performClick()
        val toFullscreen = shadowOf(home).nextStartedActivityForResult
        // Full screen starts an activity for result with request code 3, passing the chosen signal
        // as JSON.
        assertEquals(3, toFullscreen.requestCode)
        assertEquals(signals[1]!!.url, Gson().fromJson(toFullscreen.intent.getStringExtra("selectedSignal"), InfinyLiveVideo::class.java).url)

        val list = view<RecyclerView>(R.id.recyclerview_news_feed)
        waitFor("the news") { list.findViewHolderForAdapterPosition(0) != null }
        assertFalse(view<View>(R.id.view_content_not_available).isShown)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(InfinyNewsDetailActivity::class.java.name, detail.component?.className)
        // The first news row opens the detail screen with that news item's URL.
        val news = runBlocking { InfinyRemoteAPI.shared.getInfinyNews("romantica") }.data()
        assertEquals(news[0].url, detail.getStringExtra("extraDetailUrl"))
    }

    @Test fun leavingTheAppSendsTheLiveTvToPictureInPictureOnlyWhileItIsAudible() {
        openLiveTv()
        waitFor("the live TV to play") { player.isPlaying }
        shadowOf(home).clearNextStartedActivities()
        controller.userLeaving()
        // While muted, leaving the app starts nothing.
        assertNull(shadowOf(home).nextStartedActivity)

        // Unmuting makes the video audible, so leaving now starts VideoActivity in
        // picture-in-picture mode.
        view<View>(R.id.button_toggle_volume).performClick()
        controller.userLeaving()
        val pip = shadowOf(home).nextStartedActivityForResult
        assertEquals(VideoActivity::class.java.name, pip.intent.component?.className)
        assertTrue(pip.intent.getBooleanExtra("pipMode", false))
    }

    @Test fun aStalledLiveTvIsNotRebuiltOnceTheAppIsLeft() {
        // A stream path the server doesn't have makes the player fail.
        AppConfig.shared.remote = AppConfig.shared.remote!!.copy(live_video = listOf(InfinyLiveVideo("Sin señal", server.url() + "stream/missing.m3u8")))
        openLiveTv()
        waitFor("the error") { player.playerError != null }
        controller.pause().stop()
        // 11 s of looper time pass after the app is left; the failed player must stay released
        // rather than be built again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(player.isReleased)
    }

    @Test fun trafficFromAbroadIsShownContentNotAvailableAndTheVideoStops() {
        // Swaps the shared API for one whose base URL is the proxy, so every request looks
        // forwarded from abroad.
        InfinyRemoteAPI.shared = InfinyRemoteAPI(InfinyRemoteAPI.shared.localAppConfig.copy(baseUrl = "http://localhost:${abroad.address.port}/"))
        openLiveTv()
        waitFor("the geo-block") { view<View>(R.id.view_content_not_available).isShown }
        // Besides showing the not-available view, the screen releases the player.
        assertTrue(player.isReleased)
    }
}
