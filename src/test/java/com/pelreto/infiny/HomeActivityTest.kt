/*
 * Robolectric tests of HomeActivity and MainActivity, with the app hosted through StationTest.
 * They cover bottom navigation and its chrome, the compact player, the side drawer, the radio
 * connection at start, notification URLs, video results and picture-in-picture. Activities are
 * started through start(), which records each controller so closeActivities can close it, then
 * idles the main looper. Player commands are read from Sent, which setUp clears, and posted
 * objects are read from events. The view helpers look views up by id, and click() idles after each
 * tap so posted work has run before the assertions.
 */
package com.pelreto.infiny

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.cast.framework.CastContext
import com.google.gson.Gson
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.RemoteImage
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.services.getDescription
import com.pelreto.infiny.ui.drawertabs.shows.ShowsFragment
import com.pelreto.infiny.ui.drawertabs.userrequired.UserRequiredFragment
import com.pelreto.infiny.ui.home.HomeFragment
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import com.pelreto.infiny.ui.live.LiveFragment
import com.pelreto.infiny.ui.news.NewsFeedFragment
import com.pelreto.infiny.ui.video.ExitedFromPipEvent
import com.pelreto.infiny.ui.video.VideoActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PassingMediaController::class, PassingTransportControls::class])
class HomeActivityTest : StationTest() {
    private lateinit var player: DPSRadioPlayerService
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Sent is cleared before hostApp, so only commands from this test's activities are checked.
     * hostApp returns the player service, which the tests later drive through its
     * MediaSessionCallback and onStartCommand.
     */
    @Before fun setUp() {
        loadConfig()
        collectEvents()
        Sent.clear()
        player = hostApp()
    }

    /**
     * Closes every activity started through start(), in start order, so none carries over into the
     * next test.
     */
    @After fun closeActivities() = started.forEach { it.close() }

    /**
     * setup() brings the activity to resumed and visible. The controller is recorded before
     * idle(), so it is still closed if the idled work throws.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also {
            started += it
            idle()
        }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
    private fun Activity.shown(id: Int) = view<View>(id).visibility == View.VISIBLE
    private fun Activity.click(id: Int) = view<View>(id).performClick().also { idle() }
    /**
     * The fragment on screen is the first child of the navigation host, which is the activity's
     * primary navigation fragment.
     */
    private fun HomeActivity.onScreen(): Fragment =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
    /**
     * Robolectric pops each started intent as it is read, so successive calls see successive
     * intents, and the result is null once none remain.
     */
    private fun Activity.opened() = shadowOf(this).nextStartedActivity
    /** Home's own banner container (LiveFragment has one under the same id). */
    private fun HomeActivity.adsShown() = (view<View>(R.id.nav_view).parent as ViewGroup).children
        .single { it.id == R.id.constraintlayout_ad_container }.visibility == View.VISIBLE
    /**
     * Each check calls computeScroll() to step the drawer's settling, then compares isDrawerOpen
     * with the wanted state.
     */
    private fun DrawerLayout.settled(open: Boolean) = waitFor("the drawer") { computeScroll(); isDrawerOpen(GravityCompat.START) == open }

    /**
     * Home comes first, and reselecting it keeps the same fragment instance. Each further
     * destination is then checked for which of logo, menu button, ads, up arrow and compact player
     * it shows.
     */
    @Test fun bottomNavigationMovesBetweenTheDestinationsWithTheirChrome() {
        val home = start(HomeActivity::class.java).get()
        val nav = home.findNavController(R.id.nav_host_fragment)
        // True when the DISPLAY_HOME_AS_UP bit is set in the action bar's display options.
        fun upArrow() = home.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0
        val first = home.onScreen()
        home.click(R.id.navigation_home)
        assertSame(first, home.onScreen())
        assertTrue(first is HomeFragment)
        assertTrue(home.shown(R.id.imageview_navigation_logo) && home.shown(R.id.button_menu) && home.adsShown())
        assertFalse(upArrow() || home.shown(R.id.compact_player))

        home.click(R.id.navigation_online_radio)
        assertEquals(R.id.navigation_online_radio, nav.currentDestination?.id)
        assertTrue(home.onScreen() is LiveFragment)
        // Reached from the bottom bar, the live screen gets no liveShow argument. Only the
        // live-show destination below gets one.
        assertNull(home.onScreen().arguments!!.getString("liveShow"))
        assertFalse(home.shown(R.id.button_menu) || home.shown(R.id.compact_player) || home.adsShown())

        // The live show, loaded when Home resumes, is handed to its screen as JSON.
        val liveShow = ViewModelProvider(home)[HomeViewModel::class.java].liveShow
        // The wait ensures the navigation below has a loaded value to pass.
        waitFor("the live show") { liveShow.value != null }
        // The item is selected through onNavigationItemSelected rather than a tap, so the looper
        // is idled here by hand.
        home.onNavigationItemSelected(RoboMenuItem(R.id.navigation_live_show))
        idle()
        assertEquals(R.id.navigation_live_show, nav.currentDestination?.id)
        // The argument is decoded back into InfinyAppConfig and its slug is compared with the
        // station's.
        assertEquals("romantica2", Gson().fromJson(home.onScreen().arguments!!.getString("liveShow"), InfinyAppConfig::class.java).slug)

        // Live TV pauses the radio.
        home.click(R.id.navigation_live_video)
        assertTrue(home.onScreen() is NewsFeedFragment)
        assertEquals("pause", Sent.commands.last())
        assertTrue(home.shown(R.id.button_menu) && home.adsShown())
        assertFalse(home.shown(R.id.compact_player))

        // A detail screen has the up arrow and the compact player, and no logo.
        nav.navigate(R.id.navigate_to_detail, bundleOf("detail_url" to "${server.url()}page/nota-1"))
        idle()
        assertTrue(upArrow() && home.shown(R.id.compact_player))
        assertFalse(home.shown(R.id.imageview_navigation_logo) || home.shown(R.id.button_menu))

        home.click(R.id.navigation_home)
        assertTrue(home.onScreen() is HomeFragment)
        // popBackStack returns false because going Home leaves nothing under it.
        assertFalse(nav.popBackStack())
    }

    /**
     * The playable is set on the shared TimelineSongsManager while a news detail is showing, so
     * the compact player is visible. Title, subtitle and cover follow the playable, and each
     * posted player state sets the toggle's icon and the progress bar.
     */
    @Test fun compactPlayerShowsThePlayableAndTheStateAndTogglesPlayback() {
        val home = start(HomeActivity::class.java).get()
        val nav = home.findNavController(R.id.nav_host_fragment)
        nav.navigate(R.id.navigation_news_detail, bundleOf("detail_url" to "${server.url()}page/nota-1"))
        TimelineSongsManager.shared.currentPlayable = Song().apply {
            name = "Luna de septiembre"; artist = "Carmen Vidal"; slug = "luna"; epoch_start = now
            images = RemoteImage(null, "${server.url()}images/luna.png", null)
        }
        idle()
        assertEquals("Luna de septiembre", home.view<TextView>(R.id.textview_player_title).text)
        assertEquals("Carmen Vidal", home.view<TextView>(R.id.textview_player_subtitle).text)
        val cover = home.view<ImageView>(R.id.imageview_player_cover)
        // The cover starts as the placeholder, and the wait ends once the server's image has
        // replaced it.
        waitFor("the cover") { shadowOf(cover.drawable).createdFromResId != R.drawable.ic_infiny_placeholder }

        val toggle = home.view<ImageButton>(R.id.button_player_toggle_playback)
        fun icon() = shadowOf(toggle.drawable).createdFromResId
        EventBus.getDefault().post(DPSRadioPlayerState.LOADING)
        // LOADING hides the toggle with INVISIBLE, which keeps its space, and shows the progress
        // bar instead.
        assertEquals(View.INVISIBLE, toggle.visibility)
        assertTrue(home.shown(R.id.progressbar_player))
        EventBus.getDefault().post(DPSRadioPlayerState.PLAYING)
        assertEquals(R.drawable.infiny_playback_pause, icon())
        assertFalse(home.shown(R.id.progressbar_player))
        // Each click acts on the state posted just before it. PLAYING gives pause, PAUSED gives
        // play, and FAILED with its reload icon also gives play, which are the last three commands
        // checked below.
        toggle.performClick()
        EventBus.getDefault().post(DPSRadioPlayerState.PAUSED)
        assertEquals(R.drawable.infiny_playback_play, icon())
        toggle.performClick()
        EventBus.getDefault().post(DPSRadioPlayerState.FAILED)
        assertEquals(R.drawable.infiny_playback_reload, icon())
        toggle.performClick()
        assertEquals(listOf("pause", "play", "play"), Sent.commands.takeLast(3))

        // A playable with no subtitle shows the state instead.
        TimelineSongsManager.shared.currentPlayable = Song().apply { name = "Especial"; slug = "especial" }
        // This song has no artist, so the subtitle shows the description of FAILED, the last state
        // posted.
        assertEquals(DPSRadioPlayerState.FAILED.getDescription(), home.view<TextView>(R.id.textview_player_subtitle).text)

        // Tapping the compact player leads to the online radio destination.
        home.click(R.id.compact_player)
        assertEquals(R.id.navigation_online_radio, nav.currentDestination?.id)
    }

    /**
     * Opens the drawer with the menu button and reads every tab label by scrolling to it. It
     * checks that tabs switch the drawer's pager and that the social buttons open their pages,
     * then closes the drawer.
     */
    @Test fun sideDrawerHasTheStationTabsAndTheSocialButtons() {
        val home = start(HomeActivity::class.java).get()
        val drawer = home.view<DrawerLayout>(R.id.drawer_layout)
        val tabs = home.view<RecyclerView>(R.id.recyclerview_tabs_options)
        val pages = home.view<ViewPager2>(R.id.drawer_view_pager)
        assertFalse(home.shown(R.id.button_profile))

        home.click(R.id.button_menu)
        drawer.settled(open = true)
        assertTrue(home.shown(R.id.viewgroup_social_media))
        fun tab(position: Int): TextView {
            // The scroll comes first because findViewHolderForAdapterPosition returns null for
            // positions the RecyclerView has not laid out.
            tabs.scrollToPosition(position)
            idle()
            return tabs.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.button_title)!!
        }
        val labels = (0 until tabs.adapter!!.itemCount).map { tab(it).text.toString() }
        assertEquals(listOf("Canciones", "Programas", "Podcast", "Favoritos", "Notas"), labels)
        // Tab 1 moves the pager to page 1 and resumes the shows screen. Tab 3 resumes the screen
        // that requires a user.
        tab(1).performClick()
        idle()
        assertEquals(1, pages.currentItem)
        assertTrue(home.supportFragmentManager.fragments.any { it is ShowsFragment && it.isResumed })
        tab(3).performClick()
        idle()
        assertTrue(home.supportFragmentManager.fragments.any { it is UserRequiredFragment && it.isResumed })

        // Each button's intent is read with opened(), which consumes it, so the next check sees
        // only the next button's intent.
        home.click(R.id.button_social_media_facebook)
        assertEquals("https://www.facebook.com/radioromantica", home.opened().data.toString())
        home.click(R.id.button_social_media_instagram)
        assertEquals("https://www.instagram.com/radioromantica", home.opened().data.toString())

        home.click(R.id.imagebutton_hide_menu)
        drawer.settled(open = false)
        assertFalse(home.shown(R.id.viewgroup_social_media) || home.shown(R.id.button_profile))
        home.click(R.id.button_whatsapp)
        assertEquals("https://api.whatsapp.com/send?phone=15550000000", home.opened().data.toString())
    }

    /**
     * Four starts of Home run against the same player service: a clean start, a deep link with a
     * timestamp, a start while Cast is connected, and the service being closed.
     */
    @Test fun theRadioConnectionRestoresAutoplaysOrPlaysTheDeepLinkAndFinishesWhenCleared() {
        // A clean start plays the station's radio once the player answers that it is idle.
        Sent.session = player.MediaSessionCallback()
        TimelineSongsManager.shared.cleanStart = true
        val first = start(HomeActivity::class.java)
        // Home restores state and timestamp before it sends play.
        assertEquals(listOf("restoreState", "restoreTimestamp", "play"), Sent.commands)
        assertTrue(events.any { it is Song && it.slug == "romantica2" })
        assertFalse(TimelineSongsManager.shared.cleanStart)
        waitFor("the player to load the radio") { DPSRadioPlayerState.LOADING in events }
        first.close()

        // A deep link's timestamp is played instead.
        player.onStartCommand(Intent(player, DPSRadioPlayerService::class.java).setAction(DPSRadioPlayerService.ACTION_CLOSE), 0, 1)
        Sent.commands.clear()
        val timestamp = now - 3600
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/player/romantica2/$timestamp"))
        // The deep link passes through LaunchCoordinatorActivity, and Home is built with the
        // intent that activity started, as on a device.
        start(HomeActivity::class.java, Robolectric.buildActivity(LaunchCoordinatorActivity::class.java, link).setup().get().opened())
        assertEquals(listOf("restoreState", "restoreTimestamp", "loadTimestamp"), Sent.commands)
        // The link's time, one hour before now (now - 3600), reaches the player as the
        // extraTimestamp extra of the last command.
        assertEquals("$timestamp", Sent.extras.last()?.getString("extraTimestamp"))
        started.last().close()

        // While a Cast session is connected, the radio is paused.
        CastContext.getSharedInstance(player).sessionManager.connectDevice()
        Sent.commands.clear()
        val casting = start(HomeActivity::class.java).get()
        assertEquals(listOf("restoreState", "restoreTimestamp", "pause"), Sent.commands)

        // Closing the player from its notification clears the service, and Home finishes.
        player.onStartCommand(Intent(player, DPSRadioPlayerService::class.java).setAction(DPSRadioPlayerService.ACTION_CLOSE), 0, 1)
        // Closing the service while Home is resumed makes Home finish. isFinishing is true at
        // once, without idling.
        assertTrue(casting.isFinishing)
    }

    /**
     * Home shows its banner ad view, and the interstitial stays null. A notification URL, given as
     * an extra or left pending on the application, opens in InfinyNewsDetailActivity.
     */
    @Test fun notificationUrlOpensTheDetailAndAdsAnswerNoFill() {
        val controller = start(HomeActivity::class.java)
        val home = controller.get()
        assertTrue(home.view<View>(R.id.ad_view).isShown)
        assertNull(home.mAdManagerInterstitialAd)

        val url = "${server.url()}page/nota-1"
        // newIntent delivers the intent to the already resumed activity, as a notification tap
        // does while it is open.
        controller.newIntent(Intent(home, HomeActivity::class.java).putExtra(HomeActivity.EXTRA_NOTIFICATION_URL, url))
        val detail = home.opened()
        assertEquals(InfinyNewsDetailActivity::class.java.name, detail.component?.className)
        assertEquals(url, detail.getStringExtra("extraDetailUrl"))

        // With no extra, Home falls back to the application's pendingUrlNotification and clears it
        // once used.
        InfinyApplication.shared!!.pendingUrlNotification = "${url}2"
        controller.newIntent(Intent(home, HomeActivity::class.java))
        assertEquals("${url}2", home.opened().getStringExtra("extraDetailUrl"))
        assertNull(InfinyApplication.shared!!.pendingUrlNotification)
    }

    @Test fun videoActivityResultsAndLeavingPictureInPictureReachTheScreenOnHome() {
        val home = start(HomeActivity::class.java).get()
        val homeFragment = home.onScreen() as HomeFragment
        assertTrue(home.shown(R.id.button_toggle_volume))

        // Back from fullscreen, the live video plays on, audible, and the radio is paused.
        home.view<View>(R.id.exo_fullscreen).performClick()
        val fullscreen = home.opened()
        assertEquals(VideoActivity::class.java.name, fullscreen.component?.className)
        // The result carries the position to resume from as EXTRA_RESUME_FROM_TIMESTAMP, here the
        // current time.
        shadowOf(home).receiveResult(fullscreen, Activity.RESULT_OK, Intent().putExtra(VideoActivity.EXTRA_RESUME_FROM_TIMESTAMP, now))
        idle()
        assertFalse(home.shown(R.id.button_toggle_volume))
        assertEquals("pause", Sent.commands.last())
        assertEquals(1f, homeFragment.mSimpleExoPlayer!!.volume)

        // In picture-in-picture the screen says so; once the video leaves it, the player is back.
        home.view<View>(R.id.exo_pip).performClick()
        idle()
        assertTrue(home.shown(R.id.view_running_in_pip))
        // The flag is cleared before the event is posted, so it already reads false when Home
        // handles the event.
        InfinyApplication.shared!!.isRunningInPiP = false
        EventBus.getDefault().post(ExitedFromPipEvent())
        idle()
        assertFalse(home.shown(R.id.view_running_in_pip))
        assertTrue(homeFragment.mSimpleExoPlayer != null)
    }

    /**
     * On a clean start MainActivity plays the radio just as Home does, has the same five drawer
     * tabs and pages, and finishes when the player service is closed.
     */
    @Test fun mainActivityOpensWithItsDrawerTabsAndTheRadio() {
        Sent.session = player.MediaSessionCallback()
        TimelineSongsManager.shared.cleanStart = true
        val main = start(MainActivity::class.java).get()
        assertEquals(listOf("restoreState", "restoreTimestamp", "play"), Sent.commands)
        // Its first screen is the live radio, whose timeline animates without end while the radio
        // plays: frames come only as the clock moves, so that can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val tabs = main.view<RecyclerView>(R.id.recyclerview_tabs_options)
        assertEquals(5, tabs.adapter!!.itemCount)
        assertEquals(5, main.view<ViewPager2>(R.id.drawer_view_pager).adapter!!.itemCount)
        main.click(R.id.button_menu)
        main.view<DrawerLayout>(R.id.drawer_layout).settled(open = true)
        assertEquals("Canciones", tabs.getChildAt(0).findViewById<TextView>(R.id.button_title)!!.text.toString())
        player.onStartCommand(Intent(player, DPSRadioPlayerService::class.java).setAction(DPSRadioPlayerService.ACTION_CLOSE), 0, 1)
        assertTrue(main.isFinishing)
    }
}
