/*
 * Creates station screens the way the app would and checks what they show from the station
 * server's data, and what a tap starts or navigates to. Fragments go into a plain
 * AppCompatActivity, or into HomeActivity's and MainActivity's navigation. Offline cases swap
 * InfinyRemoteAPI.shared for an instance pointed at a closed port, and the @After puts the
 * original back. Lists are read row by row through a helper that scrolls and idles the main looper
 * so the view holder exists. Anything fed by background requests is polled with waitFor.
 */
package com.pelreto.infiny.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.pelreto.infiny.AireMenuAdapter
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.MainActivity
import com.pelreto.infiny.PerfilMenu
import com.pelreto.infiny.PerfilMenuAdapter
import com.pelreto.infiny.R
import com.pelreto.infiny.RudoIframeActivity
import com.pelreto.infiny.StationTest
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.RemoteImage
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.ui.dashboard.DashboardFragment
import com.pelreto.infiny.ui.drawertabs.podcast.CarolinaPodcastFragment
import com.pelreto.infiny.ui.editorial.EditorialFragment
import com.pelreto.infiny.ui.infinitashows.detail.InfinitaShowDetailFragment
import com.pelreto.infiny.ui.infinitashows.page.InfinitaShowFragment
import com.pelreto.infiny.ui.infinitashows.vm.InfinitaShowsViewModel
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import com.pelreto.infiny.ui.livevideo.LiveVideoFragment
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** The station screens that the app's navigation does not reach, each created as the app would. */
@RunWith(RobolectricTestRunner::class)
class OtherScreensTest : StationTest() {
    /**
     * Captured when the test instance is made, before any test swaps shared, so it stays the
     * online instance.
     */
    private val api = InfinyRemoteAPI.shared
    /**
     * lazy, so only the tests that use shows fetch them, once each, blocking the test thread.
     */
    private val shows by lazy { runBlocking { api.getInfinitaShows().data() } }

    @After fun onlineAgain() {
        // Puts the online instance back even when a test fails after going offline.
        InfinyRemoteAPI.shared = api
    }

    private fun offline() {
        // A port just released by a closed socket has nothing listening, so every request from the
        // replacement instance fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        InfinyRemoteAPI.shared = InfinyRemoteAPI(api.localAppConfig.copy(baseUrl = "http://localhost:$closedPort/"))
    }

    /** A plain activity holding the fragment, as FragmentScenario does. */
    private fun <F : Fragment> start(fragment: F): F = fragment.also {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun RecyclerView.row(position: Int): View {
        // scrollToPosition only requests a layout; idling the looper runs it, otherwise the holder
        // would be missing and the !! would throw.
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test fun showsViewModelLoadsTheShowsOrTellsOfTheError() {
        val viewModel = InfinitaShowsViewModel()
        // Nothing calls getShows first, so the view model starts its load on its own when it is
        // constructed.
        waitFor("the shows") { viewModel.shows.value != null }
        assertEquals(listOf("Despertar romántico", "Mediodía de amor", "De regreso a casa", "Fin de semana romántico", "Noche de boleros"),
            viewModel.shows.value!!.map { it.programa })
        assertFalse(viewModel.isLoading.value!! || viewModel.displayingError.value!!)

        offline()
        viewModel.getShows()
        // Both flags are polled, because the failed request ends off the main thread.
        waitFor("the error") { viewModel.displayingError.value == true && viewModel.isLoading.value == false }
    }

    @Test fun aShowPageShowsItsShowAndATapOpensItsDetail() {
        // Needed before HomeActivity, whose media browser must find the player service bound.
        hostApp()
        loadConfig()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val page = InfinitaShowFragment.newInstance(shows[1])
        // The page is added, with no container, into the current destination's child fragments,
        // where the app's navigation hosts it.
        host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.beginTransaction().add(page, null).commitNow()
        val view = page.requireView()
        // The show title is displayed in upper case.
        assertEquals("MEDIODÍA DE AMOR", view.text(R.id.textview_show_title))
        assertEquals("Pablo Herrera", view.text(R.id.textview_show_subtitle))

        view.performClick()
        // Idling runs the navigation that the tap on the page's root view triggers.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_infinita_shows_detail, host.navController.currentDestination?.id)
        val detail = host.childFragmentManager.primaryNavigationFragment as InfinitaShowDetailFragment
        assertEquals("MEDIODÍA DE AMOR", detail.binding!!.recyclerviewContent.row(0).text(R.id.textview_show_title))
    }

    @Test fun aShowDetailListsItsEpisodesAndOpensThemInThePlayer() {
        val show = shows[0]
        val episodes = show.episodios!!
        // The detail fragment reads its show as JSON from the "infinitaShow" argument.
        val detail = start(InfinitaShowDetailFragment().apply { arguments = bundleOf("infinitaShow" to Gson().toJson(show)) })
        val activity = detail.requireActivity()
        val list = detail.binding!!.recyclerviewContent
        // Three rows besides the episodes, which fill the last rows: two episodes give five rows,
        // with the last episode at row 4.
        assertEquals(3 + episodes.size, list.adapter!!.itemCount)
        assertEquals(show.programas__horario, list.row(0).text(R.id.textview_show_schedule))

        list.row(1).findViewById<Button>(R.id.button_dummy_webview_click)!!.performClick()
        // The scheme-relative iframe source gets "https:" put in front.
        assertEquals("https:" + episodes[0].iframe_rudo_src, shadowOf(activity).nextStartedActivity.getStringExtra("iframeUrl"))
        val last = list.row(2 + episodes.size)
        assertEquals(episodes.last().titulo, last.text(R.id.textview_episode_title))
        last.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RudoIframeActivity::class.java.name, started.component?.className)
        assertEquals("https:" + episodes.last().iframe_rudo_src, started.getStringExtra("iframeUrl"))
    }

    @Test fun editorialRetriesAfterAnErrorThenListsTheFeedAndOpensAnEntry() {
        offline()
        val editorial = start(EditorialFragment())
        val view = editorial.requireView()
        val retry = view.findViewById<Button>(R.id.button_retry)!!
        // The failed load shows the retry button and hides the progress bar.
        waitFor("the retry button") { retry.isShown }
        assertFalse(view.findViewById<View>(R.id.progress_bar)!!.isShown)

        // Back online before the tap, so the retried request succeeds.
        InfinyRemoteAPI.shared = api
        retry.performClick()
        val list = view.findViewById<RecyclerView>(R.id.recyclerview_editorial_feed)!!
        waitFor("the feed") { (list.adapter?.itemCount ?: 0) > 0 }
        assertFalse(retry.isShown)
        val first = list.row(0)
        val entry = runBlocking { api.getEditorialFeed().data() }.first()
        assertEquals(entry.titulo, first.text(R.id.textview_news_feed_title))
        first.performClick()
        val started = shadowOf(editorial.requireActivity()).nextStartedActivity
        assertEquals(InfinyNewsDetailActivity::class.java.name, started.component?.className)
        assertEquals(entry.url, started.getStringExtra("extraDetailUrl"))
    }

    @Test fun carolinaPodcastListsTodaysShowsOverTheBlurredCover() {
        hostApp()
        val podcast = start(CarolinaPodcastFragment())
        val view = podcast.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerview_podcast)!!
        waitFor("today's shows") { list.adapter != null }
        // Today's date is formatted yyyy-MM-dd in the default time zone, which hostApp has set
        // Joda to use.
        val today = runBlocking { api.getShows(DateTime.now().toString("yyyy-MM-dd"), 1, 100).data() }.data!!
        assertEquals(today.size, list.adapter!!.itemCount)
        assertEquals(today[0].title, list.row(0).text(R.id.textview_item_title))

        val cover = view.findViewById<ImageView>(R.id.imageview_podcast_background)!!
        assertTrue(cover.isShown)
        // The cover has no image until a song is posted.
        assertNull(cover.drawable)
        // A Song whose images hold an android.resource URI for a bundled drawable, so loading the
        // cover needs no network.
        val playing = Song().apply { images = RemoteImage(null, null, "android.resource://com.pelreto.infiny/${R.drawable.canal_e}") }
        EventBus.getDefault().post(playing)
        waitFor("the cover") { cover.drawable != null }
    }

    @Test fun dashboardShowsItsText() {
        assertEquals("This is dashboard Fragment", start(DashboardFragment()).requireView().text(R.id.text_dashboard))
    }

    @Test fun galleryOpensFromMainActivitysDrawer() {
        hostApp()
        loadConfig()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_gallery, 0)
        // Idling runs the navigation that selecting the drawer item starts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("This is gallery Fragment", main.findViewById<TextView>(R.id.text_gallery)!!.text.toString())
    }

    @Test fun liveVideoFragmentStarts() {
        // isResumed shows the fragment reached the resumed state inside the started activity.
        assertTrue(start(LiveVideoFragment()).isResumed)
    }

    @Test fun aireAndPerfilMenusShowTheirRowsAndPassTheTappedItem() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A bare RecyclerView as the activity's content, so each adapter is tested outside its own
        // screen.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val tapped = mutableListOf<Any>()
        val menu = runBlocking { api.getAireMenu().data() }
        list.adapter = AireMenuAdapter(menu) { tapped += it }
        val aireRow = list.row(1)
        // The row shows the menu item's name in upper case.
        assertEquals(menu[1].name!!.uppercase(), aireRow.text(R.id.textview_aire_menu_title))
        aireRow.performClick()

        list.adapter = PerfilMenuAdapter { tapped += it }
        // One row for each PerfilMenu value.
        assertEquals(PerfilMenu.values().size, list.adapter!!.itemCount)
        val perfilRow = list.row(3)
        assertEquals("CarasTV", perfilRow.text(R.id.textview_perfil_menu_title))
        val logo = perfilRow.findViewById<ImageView>(R.id.imageview_perfil_menu_logo)!!.drawable
        // createdFromResId identifies the logo by the resource it was loaded from.
        assertEquals(R.drawable.carastv, shadowOf(logo).createdFromResId)
        perfilRow.performClick()
        // The adapters pass the tapped items in order: the aire item from row 1, then the perfil
        // entry from row 3.
        assertEquals(listOf(menu[1], PerfilMenu.CARAS), tapped)
    }
}
