/*
 * Robolectric tests for the side-drawer tabs of HomeActivity: songs, shows, podcast, favourites
 * and news. Each test opens a fresh HomeActivity with openTab, which opens the drawer and clicks
 * the tab's button. It then waits for the tab's RecyclerView to fill and checks its rows, or the
 * command a tap records through the shadowed media controller. Tests that depend on the time of
 * day fix the Joda clock first, and the After method restores it. Several tests replace a
 * fragment's LiveData value to check that only the adapter now on screen stays registered on the
 * default EventBus.
 */
package com.pelreto.infiny.ui.drawertabs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.NewSongAvailable
import com.pelreto.infiny.R
import com.pelreto.infiny.RadioTimestampOutOfBounds
import com.pelreto.infiny.StationTest
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.codebase.InfinyUserSession
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.signinservice.standin.SignInActivity
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.drawertabs.favourites.FavouritesFragment
import com.pelreto.infiny.ui.drawertabs.favourites.FavouritesViewModel
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment
import com.pelreto.infiny.ui.drawertabs.music.SongsViewModel
import com.pelreto.infiny.ui.drawertabs.podcast.PodcastFragment
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId
import com.pelreto.infiny.Sent
import com.pelreto.infiny.PassingMediaController

/** The drawer's tabs, as HomeActivity's side drawer shows them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PassingMediaController::class])
class DrawerTabsTest : StationTest() {

    @Before fun setUp() {
        // Recorded commands are cleared first, so lastCommand only ever sees commands sent during
        // this test.
        Sent.clear()
        hostApp()
        loadConfig()
    }

    /**
     * setClock fixes Joda's clock for the shows and podcast tests; putting it back on the system
     * clock keeps later tests from inheriting a frozen time.
     */
    @After fun systemClock() = DateTimeUtils.setCurrentMillisSystem()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Gives epoch seconds for the whole hour on that day in the JVM's default zone, e.g. hour 12
     * gives local noon; the same helper builds the expected timestamps, so both sides use one
     * zone.
     */
    private fun epoch(day: LocalDate, hour: Int) = day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
    /**
     * Joda takes milliseconds, hence the factor of 1000 on the epoch seconds.
     */
    private fun setClock(day: LocalDate, hour: Int) = DateTimeUtils.setCurrentMillisFixed(epoch(day, hour) * 1000)
    /**
     * Only children that contain a title view count as rows, which leaves out loader items that
     * have no title.
     */
    private fun RecyclerView.rows() = children.filter { it.findViewById<View>(R.id.textview_item_title) != null }.toList()
    private fun RecyclerView.titles() = rows().map { it.text(R.id.textview_item_title) }
    /**
     * The shows list is read from the adapter's data, not from laid-out views, so it includes rows
     * not yet on screen; it is null while no adapter is set.
     */
    private fun RecyclerView.shows() = (adapter as SongsFragment.SongsAdapter?)?.mSongs?.map { it.title }
    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()
    /**
     * A row counts as highlighted when its background colour is anything but transparent; the cast
     * assumes row backgrounds are plain ColorDrawables.
     */
    private val View.highlighted get() = (background as ColorDrawable).color != Color.TRANSPARENT
    /**
     * Pairs the last recorded command name with its extras turned into a key-to-value map, so a
     * whole command can be compared with one assertEquals; null extras give null.
     */
    private fun lastCommand() = Sent.commands.last() to Sent.extras.last()?.let { args -> args.keySet().associateWith { args.get(it) } }

    /** HomeActivity with its drawer open on the tab labelled label (the tab list scrolls to it). */
    private fun openTab(label: String): HomeActivity {
        // Each call builds and sets up a new activity, so a test that calls openTab twice gets a
        // fresh screen the second time.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The drawer is used only after the media controller is attached, because tab taps send
        // commands through it.
        waitFor("the player's controller") { MediaControllerCompat.getMediaController(home) != null }
        home.openDrawer()
        val tabs = home.requireViewById<RecyclerView>(R.id.recyclerview_tabs_options)
        // A lambda rather than a value, because after scrolling the laid-out children change and
        // the lookup must run again.
        val tab = { tabs.children.map { it.requireViewById<Button>(R.id.button_title) }.firstOrNull { it.text == label } }
        if (tab() == null) {
            // If the label isn't among the laid-out tab buttons, scrolling to the last item brings
            // the lower tabs into view; idling lets the list lay them out.
            tabs.scrollToPosition(tabs.adapter!!.itemCount - 1)
            idle()
        }
        tab()!!.performClick()
        idle()
        return home
    }

    /**
     * The songs tab lists history newest first with the song on air at the top. Scrolling to the
     * bottom loads older songs. A tap sends loadTimestamp with that song's start and highlights
     * only its row.
     */
    @Test fun songsTabShowsTheHistoryUpToTheRadioTimeAndATapPlaysFromThatSong() {
        val list = openTab("Canciones").requireViewById<RecyclerView>(R.id.recyclerview_songs)
        waitFor("the history") { list.rows().isNotEmpty() }
        val adapter = list.adapter as SongsFragment.SongsAdapter
        val history = adapter.mSongs.map { it as Song }
        val onAir = history.first()
        // The top song must have started by now and still be running, allowing ten seconds of
        // slack: start 1000, duration 200 and now 1150 pass, because 1000 <= 1150 and 1140 < 1200.
        assertTrue(onAir.epoch_start!! <= now && now - 10 < onAir.epoch_start!! + onAir.duration_seg)
        assertEquals(history.sortedByDescending { it.epoch_start }, history)
        assertEquals(onAir.title, list.rows().first().text(R.id.textview_item_title))

        // The loader at the bottom brings older songs.
        list.scrollToPosition(adapter.itemCount - 1)
        // Scrolling to the last adapter item shows the bottom loader, which appends older songs.
        waitFor("older songs") { adapter.mSongs.size > history.size }
        assertTrue(adapter.mSongs.last().epoch_start!! < history.last().epoch_start!!)

        // A tap plays from that song's start, and its row is the one highlighted.
        idle()
        // Row 1 is taken, not row 0, so the check doesn't simply pick the on-air song.
        val row = list.rows()[1]
        val position = list.getChildAdapterPosition(row)
        // Adapter positions are one ahead of mSongs because the first adapter item is not a song,
        // so position - 1 gives the tapped song.
        val song = adapter.mSongs[position - 1]
        row.performClick()
        assertEquals("loadTimestamp" to mapOf("extraTimestamp" to "${song.epoch_start}", "extraTimestampFromTimeline" to false), lastCommand())
        // Exactly one highlighted row, at the tapped position; waiting is needed because the
        // highlight follows the player's update.
        waitFor("the tapped song highlighted") { list.rows().filter { it.highlighted }.map { list.getChildAdapterPosition(it) } == listOf(position) }

        // The history comes again: only the adapter that shows it gets the player's updates.
        val songs = ViewModelProvider(FragmentManager.findFragment<SongsFragment>(list))[SongsViewModel::class.java].songs
        // Posting the same value again makes the fragment bind a new adapter; the old one must
        // leave the EventBus and the new one must join it.
        songs.value = songs.value
        assertFalse(EventBus.getDefault().isRegistered(adapter))
        assertTrue(EventBus.getDefault().isRegistered(list.adapter!!))
    }

    /**
     * When the radio time jumps outside the loaded range, the list is replaced by the songs around
     * that time. The top loader then brings newer songs, and a NewSongAvailable event puts its
     * song first.
     */
    @Test fun songsTabFollowsTheRadioTimeOutOfBoundsAndNewSongs() {
        val list = openTab("Canciones").requireViewById<RecyclerView>(R.id.recyclerview_songs)
        waitFor("the history") { list.rows().isNotEmpty() }
        val adapter = list.adapter as SongsFragment.SongsAdapter
        // Waiting for the first top-loader answer keeps that answer from arriving after the
        // out-of-bounds replacement and mixing into it.
        waitFor("the top loader's first answer") { !adapter.mIsLoadingMoreTopSongs }

        // Six hours back lies outside the list: it is replaced by the songs around then.
        val past = now - 6 * 3600
        EventBus.getDefault().post(RadioTimestampOutOfBounds(past))
        // With past = now - 21600, the new list must reach back before past and have its newest
        // song between six and three hours ago, so it really moved instead of keeping the current
        // songs.
        waitFor("the songs around then") { adapter.mSongs.last().epoch_start!! < past && adapter.mSongs.first().epoch_start!! in past..now - 3 * 3600 }
        val newest = adapter.mSongs.first().epoch_start!!

        // Back at the top, the loader brings the newer songs.
        list.scrollToPosition(0)
        waitFor("newer songs") { adapter.mSongs.first().epoch_start!! > newest }
        val songs = adapter.mSongs.map { it.epoch_start!! }
        // After merging the newer page, starts must be unique and strictly newest first, so the
        // loader added no duplicates and no out-of-order entries.
        assertEquals(songs.distinct().sortedDescending(), songs)
        // Two adapter items besides the songs: the top and the bottom loaders.
        assertEquals(adapter.mSongs.size + 2, adapter.itemCount)

        // A new song on air goes on top. (The loader may already have brought the server's song
        // on air now, so the new one starts after the top song.)
        val loaded = adapter.mSongs.size
        // Starting one second after the current top song makes the new song the newest, even if
        // the loader already brought the server's song on air.
        val onAir = Song().apply { name = "Al aire"; epoch_start = adapter.mSongs.first().epoch_start!! + 1 }
        EventBus.getDefault().post(NewSongAvailable(onAir))
        // Checked straight after post with no wait, so the adapter must apply the event during the
        // post call.
        assertEquals(onAir.epoch_start, adapter.mSongs.first().epoch_start)
        assertEquals(loaded + 1, adapter.mSongs.size)
    }

    /**
     * With the clock fixed at noon on a Friday, the shows tab shows that day's schedule. The
     * arrows step through the days, and a tap sends loadTimestamp with the show's start.
     */
    @Test fun showsTabShowsTheDaysScheduleAndATapPlaysTheShow() {
        setClock(LocalDate.of(2024, 6, 7), 12) // a Friday
        val home = openTab("Programas")
        val day = home.requireViewById<TextView>(R.id.textview_shows_current_day)
        val list = home.requireViewById<RecyclerView>(R.id.recyclerview_shows)
        val weekday = listOf("Despertar romántico", "Mediodía de amor", "De regreso a casa", "Noche de boleros")
        // The bound day text follows on the next frame.
        waitFor("Friday's shows") { day.text == "viernes 07/06" && list.shows() == weekday }

        home.requireViewById<View>(R.id.imagebutton_right_arrow).performClick()
        // One step right moves to Saturday, whose schedule differs from weekdays.
        waitFor("Saturday's shows") { day.text == "sábado 08/06" && list.shows() == listOf("Fin de semana romántico", "Noche de boleros") }
        // Two steps left from Saturday land on Thursday, one day before the fixed date.
        home.requireViewById<View>(R.id.imagebutton_left_arrow).performClick()
        home.requireViewById<View>(R.id.imagebutton_left_arrow).performClick()
        waitFor("Thursday's shows") { day.text == "jueves 06/06" && list.rows().firstOrNull()?.text(R.id.textview_item_date) == "06/06 | 06:00 hrs." }

        list.rows().first().performClick()
        // The first Thursday show starts at 06:00, so the expected timestamp is epoch of that day
        // at hour 6.
        assertEquals("loadTimestamp" to mapOf("extraTimestamp" to "${epoch(LocalDate.of(2024, 6, 6), 6)}", "extraTimestampFromTimeline" to false), lastCommand())
    }

    /**
     * At noon on a Wednesday, the capsules up to the one on air are playable and the later ones
     * are dimmed, unclickable and without a play button. Tapping the midday capsule sends
     * loadCapsule with a stream URL bounded by that show's times.
     */
    @Test fun podcastTabDimsTheCapsulesStillToComeAndATapPlaysOne() {
        val today = LocalDate.of(2024, 6, 5) // a Wednesday, at noon: the midday show is on air
        setClock(today, 12)
        val list = openTab("Podcast").requireViewById<RecyclerView>(R.id.recyclerview_podcast)
        waitFor("today's capsules") { list.rows().size == 4 }
        // Four rows are waited for, but only the first three are destructured; the fourth is
        // checked through the lists below.
        val (morning, midday, evening) = list.rows()
        assertEquals("05/06 | 06:00 hrs.", morning.text(R.id.textview_item_date))
        assertEquals("Hoy a las 18:00", evening.text(R.id.textview_item_date))
        // Dimming goes by time: the morning and midday capsules have started by noon and stay at
        // full alpha, while the two later ones are at 0.5.
        assertEquals(listOf(1f, 1f, 0.5f, 0.5f), list.rows().map { it.alpha })
        assertEquals(listOf(true, true, false, false), list.rows().map { it.isClickable })
        assertEquals(View.INVISIBLE, evening.requireViewById<View>(R.id.imagebutton_item_play).visibility)

        midday.performClick()
        // The expected URL puts the midday show's bounds, 10:00 and 14:00 that day, as start and
        // end epoch seconds on the stream path.
        val capsule = server.url() + "stream/capsule.m3u8?start=${epoch(today, 10)}&end=${epoch(today, 14)}"
        assertEquals("loadCapsule" to mapOf("extraCapsule" to capsule), lastCommand())

        // The capsules come again: only the adapter that shows them gets the player's updates.
        val shown = list.adapter!!
        // Replacing the podcasts value makes the fragment set a new adapter; the check below needs
        // the old one to leave the EventBus.
        val podcasts = FragmentManager.findFragment<PodcastFragment>(list).binding!!.viewModel!!.podcasts
        podcasts.value = podcasts.value
        assertFalse(EventBus.getDefault().isRegistered(shown))
        assertTrue(EventBus.getDefault().isRegistered(list.adapter!!))
    }

    /**
     * Without a user, the favourites tab offers sign-in. With a session that has two favourites on
     * the server, it lists them, stops paging after an empty page, and drops a row when its delete
     * button is tapped.
     */
    @Test fun favouritesNeedASignedInUserAndPageAndDelete() {
        // No one is signed in: both buttons start the sign-in for a result to the activity (request code 1).
        var home = openTab("Favoritos")
        waitFor("the sign-in buttons") { home.findViewById<View>(R.id.button_user_required_sign_in) != null }
        // Both the text button and the image button must start the same sign-in;
        // nextStartedActivityForResult consumes each start, so the second iteration sees only its
        // own click.
        for (button in listOf(R.id.button_user_required_sign_in, R.id.imagebutton_user_required_sign_in)) {
            home.requireViewById<View>(button).performClick()
            val signIn = shadowOf(home).nextStartedActivityForResult
            assertEquals(SignInActivity::class.java.name, signIn.intent.component?.className)
            assertEquals(1, signIn.requestCode)
        }

        // Each run gets a new session name, so the toggles below add favourites instead of
        // flipping ones left over from earlier runs.
        val session = "listener-${System.nanoTime()}"
        // The user is stored before the tab reopens, so the new screen finds a signed-in session.
        InfinyUserManager[home] = InfinyUser(null, InfinyUserSession(session))
        runBlocking {
            // runBlocking makes both toggles finish before the tab is opened; the slugs match the
            // titles waited for below.
            for (slug in listOf("dos-almas", "cartas-al-viento")) InfinyRemoteAPI.shared.toggleIsFavourite(session, Song().apply { this.slug = slug }).data()
        }
        // A new activity is needed because the first one was built while no one was signed in.
        home = openTab("Favoritos")
        val list = home.requireViewById<RecyclerView>(R.id.recyclerview_favourites)
        waitFor("the favourites") { list.titles() == listOf("Dos almas", "Cartas al viento") }
        // The second page is empty and ends the list: no further page is asked.
        val favourites = ViewModelProvider(home.supportFragmentManager.fragments.filterIsInstance<FavouritesFragment>().single())[FavouritesViewModel::class.java]
        // Two seconds of wall-clock time give any further page request the chance to happen before
        // pageNumber is checked; the test expects it to stay at 3.
        val settled = System.currentTimeMillis() + 2000
        waitFor("the list to settle") { System.currentTimeMillis() > settled }
        assertEquals(3, favourites.pageNumber)

        list.rows().first().requireViewById<View>(R.id.imagebutton_delete_favourite).performClick()
        waitFor("the list without the deleted song") { list.titles() == listOf("Cartas al viento") }
    }

    /**
     * The news tab lists two articles with title and subtitle and no play button. A tap starts the
     * news detail activity, which loads the article page from the test server.
     */
    @Test fun newsTabListsTheStationsNewsAndATapOpensTheArticle() {
        val home = openTab("Notas")
        val list = home.requireViewById<RecyclerView>(R.id.recyclerview_infiny_news)
        waitFor("the news") { list.rows().size == 2 }
        assertEquals(listOf("Carmen Vidal anuncia gira nacional", "Los premios de la música ya tienen fecha"), list.titles())
        val first = list.rows().first()
        assertEquals("La cantante recorrerá doce ciudades con su nuevo disco.", first.text(R.id.textview_item_subtitle))
        assertFalse(first.requireViewById<View>(R.id.imagebutton_item_play).isShown)

        first.performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(InfinyNewsDetailActivity::class.java.name, detail.component?.className)
        // The detail screen is built from the intent the tap produced, so the URL it loads comes
        // from that intent.
        val article = Robolectric.buildActivity(InfinyNewsDetailActivity::class.java, detail).setup().get()
        assertEquals(server.url() + "page/gira-carmen-vidal", shadowOf(article.requireViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
