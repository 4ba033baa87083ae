/*
 * Drives Home's radio tab under Robolectric against the player service and the StationTest server,
 * and checks what the live screen shows and what it sends to the player. Each test calls
 * openRadio, which builds Home, waits for the player's media session to reach it, joins
 * controllers and session with passOn, then selects the radio tab. Clicks reach the player as
 * entries in sent, which tests read back with extra or sent.last. The player's replies come back
 * through TimelineSongsManager.shared and events. Setup loads the config and marks the manager
 * synced before hostApp starts the player, and events are collected before any screen opens.
 */
package com.pelreto.infiny.ui.live

import android.app.ActivityManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.LyricsActivity
import com.pelreto.infiny.R
import com.pelreto.infiny.StationTest
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.codebase.InfinyUserSession
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.codebase.getSecondsSince1970
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.services.RadioTimestampUpdated
import com.pelreto.infiny.signinservice.standin.SignInActivity
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.battery.BatteryRestrictedActivity
import com.pelreto.infiny.ui.drawertabs.music.SelectableAdapter
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/** The live radio screen in Home's radio tab, with the player service and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest : StationTest() {
    /**
     * The service that hostApp returns. stopPlayer destroys it after each test, so every test
     * starts with a fresh player.
     */
    private lateinit var player: DPSRadioPlayerService
    /**
     * turn() reassigns it when Home is rebuilt, so later lifecycle calls go to the newest
     * activity.
     */
    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * turn() also replaces this, and fragment and view read through it, so they follow the rebuilt
     * activity.
     */
    private lateinit var home: HomeActivity
    /** What the app sent through the activity's media controllers: play, pause or a command, with its extras. */
    private val sent = CopyOnWriteArrayList<Pair<String, Bundle?>>()
    private val manager get() = TimelineSongsManager.shared
    /**
     * This is the one child of the primary navigation fragment, that is, the screen the selected
     * tab shows. single() throws if the nav host holds no fragment or more than one.
     */
    private val fragment get() = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()

    /**
     * The non-null assertion fails the test at the lookup when the id is missing from the current
     * screen.
     */
    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById<T>(id)!!
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Advances the main looper's clock by 50 ms and runs whatever falls due. With frames paused,
     * this is also what lets animation frames run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    /**
     * Reads a string extra from the latest entry in sent with that command name. It throws if no
     * such command was sent or the command carried no bundle.
     */
    private fun extra(command: String, key: String) = sent.last { it.first == command }.second!!.getString(key)

    @Before fun startPlayer() {
        // Frames come only as the clock moves, so the screen's endless animations can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        // As the start chain leaves them for Home.
        loadConfig()
        // Cleared so the remote API uses no custom station slug.
        InfinyRemoteAPI.shared.customSlug = null
        manager.isSynced = true
        // Marked synced before the refresh, so the manager starts out following the live radio.
        manager.refreshData()
        player = hostApp()
        // Started before any screen opens, so the first player events are not missed.
        collectEvents()
    }

    @After fun stopPlayer() = player.onDestroy()

    /** Starts Home and opens its radio tab. */
    private fun openRadio() {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = controller.get()
        // The session reaches the activity asynchronously, and passOn needs both of Home's
        // controllers to exist.
        waitFor("the player's session") { MediaControllerCompat.getMediaController(home) != null }
        // Wired before the tab opens, so the commands the screen sends on first show are already
        // recorded and delivered.
        passOn()
        home.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_online_radio
        idle()
        // Cleared so that startedActivity sees only activities started by the test's own clicks.
        shadowOf(home).clearNextStartedActivities()
    }

    /**
     * Robolectric's media session and controllers don't reach each other. As a device does, each
     * call on the activity's two controllers goes on, later, to the player's session callback (and
     * at once into [sent]), and the metadata the session publishes comes back to the controllers.
     */
    private fun passOn() {
        // Both framework controllers are intercepted: the one inside the compat controller and the
        // activity's own. A call on either must reach the session.
        val controllers = listOf(MediaControllerCompat.getMediaController(home).mediaController as MediaController, home.mediaController)
        val session = player.MediaSessionCallback()
        // Posting to the main looper delivers the call later, as on a device. The record in sent
        // is made at once, so a test can assert on it straight after a click.
        val sessionThread = Handler(Looper.getMainLooper())
        for (controller in controllers) intercept(controller, "mSessionBinder") { name, args ->
            val call: () -> Unit = when (name) {
                "play" -> session::onPlay
                "pause" -> session::onPause
                "sendCommand" -> { { session.onCommand(args[1] as String, args[2] as Bundle?, null) } }
                else -> return@intercept
            }
            // sendCommand is recorded under its command name, and play and pause under their own
            // names. The binder call's third argument, if there is one, is kept as the extras.
            sent += (if (name == "sendCommand") args[1] as String else name) to args.getOrNull(2) as Bundle?
            sessionThread.post(call)
        }
        // When the session publishes metadata, it is copied into both controllers' shadows. Reads
        // such as the podcast's duration then return what the player set.
        intercept(player.mMediaSession!!.mediaSession as MediaSession, "mBinder") { name, args ->
            if (name == "setMetadata") controllers.forEach { shadowOf(it).setMetadata(args[0] as MediaMetadata?) }
        }
    }

    /**
     * Replaces a private binder field with a dynamic proxy that has the same interfaces. Every
     * method goes first to call, then to the real binder with the same arguments, and the real
     * result is returned. A method with no arguments gets an empty list.
     */
    private fun intercept(owner: Any, field: String, call: (String, List<Any?>) -> Unit) {
        val binderField = owner.javaClass.getDeclaredField(field).apply { isAccessible = true }
        val binder = binderField.get(owner)
        binderField.set(owner, Proxy.newProxyInstance(binder.javaClass.classLoader, binder.javaClass.interfaces) { _, method, args ->
            call(method.name, args.orEmpty().toList())
            method.invoke(binder, *args.orEmpty())
        })
    }

    /**
     * Waits until the manager holds a Song rather than nothing or a podcast. It then idles so the
     * screen has drawn that song.
     */
    private fun songOnAir(): Song {
        waitFor("the song on air") { manager.currentPlayable is Song }
        idle()
        return manager.currentPlayable as Song
    }

    /**
     * Blocks on the server for the songs that start 300 seconds before now.
     */
    private fun pastSongs() = runBlocking { InfinyRemoteAPI.shared.songsFrom(true, now - 300) }.data()

    /**
     * nextStartedActivity removes the intent it returns, so the intent is kept from inside the
     * predicate.
     */
    private fun startedActivity(): Intent {
        var intent: Intent? = null
        waitFor("an activity to start") { shadowOf(home).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test fun nowPlayingShowsTheSongWithTheStationCoverAndItsLyricsButtons() {
        openRadio()
        val song = songOnAir()
        assertEquals(song.name, text(R.id.textview_song_name))
        assertEquals(song.artist, text(R.id.textview_song_artist))
        // Songs carry no cover: the station's, from the server, sharp and blurred behind.
        waitFor("the covers") {
            view<ImageView>(R.id.image_cover).drawable?.let { shadowOf(it).createdFromResId != R.drawable.ic_infiny_placeholder } == true &&
                    view<ImageView>(R.id.image_background_cover).drawable is BitmapDrawable
        }
        // This label stays hidden while the live song is shown.
        assertFalse(view<View>(R.id.textview_played_at).isShown)

        val songs = pastSongs()
        // Picks one song with karaoke lyrics, one with plain lyrics only and one with none. first
        // throws if the server's recent songs lack any of these kinds.
        for (other in listOf(songs.first { it.lyricsKaraoke != null }, songs.first { it.lyrics != null && it.lyricsKaraoke == null },
                songs.first { it.lyrics == null })) {
            // Setting the playable updates the screen straight away; the assertions that follow
            // run without idling.
            manager.currentPlayable = other
            assertEquals(other.name, text(R.id.textview_song_name))
            assertEquals(other.lyrics != null, view<View>(R.id.imagebutton_player_lyrics).isShown)
            assertEquals(other.lyricsKaraoke != null, view<View>(R.id.imagebutton_player_karaoke).isShown)
        }
    }

    /**
     * A podcast chosen as from the podcast list must show its seek bar instead of the timeline,
     * and its next button must skip 15 seconds.
     */
    @Test fun aPodcastShowsItsSeekBarAndSkipsFifteenSeconds() {
        openRadio()
        val podcast = runBlocking { InfinyRemoteAPI.shared.getPodcasts(1) }.data().data!!.first()
        // As the podcast list plays one.
        manager.selectAndNotify(home, podcast, podcastUI = true)
        // Selecting the podcast sends loadCapsule with the podcast's file as the extra.
        assertEquals(podcast.file, extra("loadCapsule", "extraCapsule"))
        val seekBar = view<SeekBar>(R.id.seekbar_playable_progress)
        waitFor("the recording") { text(R.id.textview_remained_time).isNotEmpty() }
        assertEquals(podcast.description, text(R.id.textview_song_artist))
        assertEquals(podcast.date, text(R.id.textview_played_at))
        assertTrue(seekBar.isShown)
        assertFalse(view<View>(R.id.timeline).isShown)
        assertEquals(R.drawable.ic_infiny_playback_skip_15_seconds_forward, shadowOf(view<ImageButton>(R.id.button_next_track).drawable).createdFromResId)

        val controller = MediaControllerCompat.getMediaController(home)
        // This is the duration the player published to the session, which passOn copied to the
        // controller.
        val duration = controller.metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        assertEquals(duration.toInt(), seekBar.max)
        val position = controller.playbackState.position
        view<View>(R.id.button_next_track).performClick()
        assertEquals("actionSkipForward", sent.last().first)
        // The labels move by 15 s on the click itself. For example, with a duration of 600000 ms
        // and a position of 10000 ms, elapsed shows 25000 ms and remaining shows 575000 ms with a
        // leading minus.
        assertEquals(formatToDigitalClock(position + 15_000), text(R.id.textview_elapsed_time))
        assertEquals("-" + formatToDigitalClock(duration - position - 15_000), text(R.id.textview_remained_time))
    }

    @Test fun playPauseStateButtonPreviousNextAndBackToLive() {
        openRadio()
        val state = view<TextView>(R.id.button_player_state)
        val playback = view<ImageButton>(R.id.infiny_playback_button)
        // The state button first waits in its idle label; each click then moves it between the
        // live and paused labels.
        waitFor("the player's state") { state.text == "  Escuchar" }
        playback.performClick()
        assertEquals("play", sent.last().first)
        waitFor("live") { state.text == "  En vivo" }
        assertEquals(R.drawable.infiny_playback_pause, shadowOf(playback.drawable).createdFromResId)
        playback.performClick()
        assertEquals("pause", sent.last().first)
        waitFor("paused") { state.text == "  Pausado" }
        playback.performClick()
        waitFor("live again") { state.text == "  En vivo" }

        val onAir = songOnAir()
        val next = view<View>(R.id.button_next_track)
        view<View>(R.id.button_previous_track).performClick()
        // A null start counts as now, so the wait goes on until the manager holds a song that
        // started before the one on air.
        waitFor("the previous song") { (manager.currentPlayable?.epoch_start ?: now) < onAir.epoch_start!! }
        val previous = manager.currentPlayable!!
        // Going back asks the player to load the time at which the previous song started.
        assertEquals("${previous.epoch_start}", extra("loadTimestamp", "extraTimestamp"))
        assertEquals(previous.name, text(R.id.textview_song_name))
        val playedAt = Instant.ofEpochSecond(previous.epoch_start!!.toLong()).atZone(ZoneId.systemDefault())
        // A past song shows when it played, as hours, minutes, day and month in the device's time
        // zone.
        assertEquals(DateTimeFormatter.ofPattern("HH:mm 'hrs.' dd/MM").format(playedAt), text(R.id.textview_played_at))
        // Next is enabled only while the radio plays the past; at live it is disabled again.
        assertTrue(next.isEnabled)
        waitFor("the song's time") { state.text == "  Volver al vivo" }
        assertTrue(view<View>(R.id.button_aux_back_to_live).isShown)

        next.performClick()
        waitFor("the next song") { manager.currentPlayable?.epoch_start == onAir.epoch_start }
        assertEquals("${onAir.epoch_start}", extra("loadTimestamp", "extraTimestamp"))
        // While in the past, the state button is the back-to-live action.
        state.performClick()
        assertEquals("backToLive", sent.last().first)
        waitFor("live") { state.text == "  En vivo" && !next.isEnabled }
        assertFalse(view<View>(R.id.textview_played_at).isShown)
    }

    @Test fun theTimelineLoadsAPastTimeSnapsBackFromTheFutureZoomsAndPicksADate() {
        openRadio()
        val timeline = view<InfinyTimelineView>(R.id.timeline)
        // The time the timeline shows, in seconds since 1970.
        fun shown() = timeline.currentDateTime.getSecondsSince1970()
        /** Drags a finger dx pixels across the timeline; gives the time it had and the time picked, if one was. */
        fun drag(dx: Float): Pair<Int, Int>? {
            val before = sent.size
            val from = shown()
            val (x, y, t) = Triple(timeline.width / 2f, timeline.height / 2f, SystemClock.uptimeMillis())
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0))
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0))
            // Only a loadTimestamp sent during this drag counts. null means nothing was loaded,
            // either because none was sent or because the drag sent more than one.
            val picked = sent.drop(before).singleOrNull { it.first == "loadTimestamp" }?.second ?: return null
            assertTrue(picked.getBoolean("extraTimestampFromTimeline"))
            return from to picked.getString("extraTimestamp")!!.toInt()
        }
        // How many seconds a drag of dx pixels moved the timeline back.
        fun back(dx: Float) = drag(dx)!!.let { (from, picked) -> from - picked }
        fun zoom(button: Int) {
            view<View>(button).performClick()
            // 500 ms lets the zoom animation finish before the next drag.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }

        // Into the future: back to where the radio plays, and nothing is loaded.
        assertEquals(null, drag(-300f))
        // The timeline snaps back to within a second of the radio time the player reports.
        assertTrue(abs(shown() - manager.providedTimestamp!!()) <= 1)

        // A finger moving right (positive dx) goes back in time.
        val (from, picked) = drag(300f)!!
        assertTrue(picked < from)
        // The player confirms the load by emitting an event with the same timestamp.
        waitFor("the radio at the picked time") { events.any { it is RadioTimestampUpdated && it.timestamp == picked } }
        assertTrue(abs(shown() - picked) <= 2)
        val back = from - picked

        zoom(R.id.button_timeline_zoom_out)
        zoom(R.id.button_timeline_zoom_out)
        val backZoomedOut = back(300f)
        // After two zoom-outs, the same 300 px must reach more than five times further back. For
        // example, 120 s before zooming becomes more than 600 s.
        assertTrue(backZoomedOut > 5 * back)
        zoom(R.id.button_timeline_zoom_in)
        // One zoom-in must land strictly between the first distance and the zoomed-out distance.
        assertTrue(back(300f) in (back + 1) until backZoomedOut)

        /** The picker that the radio screen shows. */
        fun picker() = (fragment.childFragmentManager.fragments.singleOrNull() as? DialogFragment)?.dialog
        /** The screen turns while a picker is open: Home is made again from its saved state. */
        fun turn() {
            val state = Bundle()
            // Follows the system's order on rotation: pause, stop, save state, destroy.
            // setup(state) restores from that bundle, so the picker's dialog fragment comes back.
            controller.pause().stop().saveInstanceState(state).destroy()
            controller = Robolectric.buildActivity(HomeActivity::class.java).setup(state)
            home = controller.get()
            waitFor("the player's session again") { MediaControllerCompat.getMediaController(home) != null }
            // The interceptions belonged to the old activity's controllers, so the new controllers
            // need their own.
            passOn()
        }
        view<View>(R.id.imagebutton_player_calendar).performClick()
        waitFor("the date picker") { picker() is DatePickerDialog }
        turn()
        waitFor("the date picker again") { picker() is DatePickerDialog }
        val yesterday = LocalDate.now().minusDays(1)
        (picker() as DatePickerDialog).apply {
            // DatePickerDialog counts months from zero, and Joda's monthOfYear counts from one.
            updateDate(yesterday.year, yesterday.monthOfYear - 1, yesterday.dayOfMonth)
            // Confirming the date opens the time picker.
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor("the time picker") { picker() is TimePickerDialog }
        turn()
        waitFor("the time picker again") { picker() is TimePickerDialog }
        (picker() as TimePickerDialog).apply {
            updateTime(10, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The choice is sent as yesterday at 10:30 local time, in seconds.
        assertEquals("${yesterday.toDateTime(LocalTime(10, 30)).getSecondsSince1970()}", extra("loadTimestamp", "extraTimestamp"))

        // Stopped, a timeline stands where it is.
        val at = now
        val still = InfinyTimelineView(home, null).apply { setTimestamp(at) }
        still.startAnimation()
        // stopAnimation gives back the timestamp the view stopped at.
        assertEquals(at, still.stopAnimation())
        // Forty idles move the clock 2 s; a stopped timeline must not move in that time.
        repeat(40) { idle() }
        assertEquals(at, still.currentDateTime.getSecondsSince1970())
    }

    @Test fun theBorderAndTheCoverAreDrawnOnceAtTheViewsSize() {
        for (view in listOf(BorderedView(RuntimeEnvironment.getApplication(), null), UpperCoverView(RuntimeEnvironment.getApplication(), null))) {
            val canvas = Canvas()
            view.layout(0, 0, 100, 100)
            view.draw(canvas)
            view.layout(0, 0, 50, 50)
            view.draw(canvas)
            val drawn = (0 until shadowOf(canvas).pathPaintHistoryCount).map { RectF().apply { shadowOf(canvas).getDrawnPath(it).computeBounds(this, true) } }
            // Each view is drawn at 100×100 and then at 50×50. The paths from the second draw must
            // all bound the new 50×50 size, so the paths are rebuilt on a size change and each
            // draw adds only one set.
            assertEquals(List(drawn.size / 2) { RectF(0f, 0f, 50f, 50f) }, drawn.takeLast(drawn.size / 2))
        }
    }

    @Test fun favouriteTogglesOnTheServerWhenSignedInElseOpensSignIn() {
        val session = "sesion-de-prueba"
        // The user is signed in before the screen opens, so the favourite button acts on the
        // server.
        InfinyUserManager[player] = InfinyUser(null, InfinyUserSession(session))
        openRadio()
        val song = songOnAir()
        val favourite = view<ImageButton>(R.id.button_favourite)
        fun onServer() = runBlocking { InfinyRemoteAPI.shared.syncIsSongFavourite(session, song) }.data()?.booleanIsFavourite
        favourite.performClick()
        // The tint marks the state: the accent colour when the song is a favourite, white when it
        // is not.
        waitFor("the favourite") { favourite.imageTintList?.defaultColor == home.getColor(R.color.colorAccent) }
        assertEquals(true, onServer())
        favourite.performClick()
        waitFor("no longer favourite") { favourite.imageTintList?.defaultColor == Color.WHITE }
        assertEquals(false, onServer())

        // Once signed out, the same click opens sign-in instead of calling the server.
        InfinyUserManager[player] = null
        favourite.performClick()
        assertEquals(SignInActivity::class.java.name, startedActivity().component?.className)
    }

    @Test fun shareTheMomentReportByEmailAndBatteryButtons() {
        // Set before the screen opens, so the report's subject includes the restriction.
        shadowOf(player.getSystemService(ActivityManager::class.java)).setBackgroundRestricted(true)
        openRadio()
        view<View>(R.id.imagebutton_share).performClick()
        // Share opens a chooser; the wrapped intent's text is the moment link, which ends in a
        // timestamp in seconds.
        val moment = startedActivity().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals("https://player.example/player/romantica2/", moment.substringBeforeLast('/') + "/")
        // The timestamp must be within 2 seconds of now.
        assertTrue(abs(moment.substringAfterLast('/').toInt() - now) <= 2)

        view<View>(R.id.button_report).performClick()
        val email = startedActivity().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Vista Radio en vivo Restricción segundo plano true"))
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Diagnóstico de red"))

        // The screen hides both battery buttons once it shows; the restriction one opens the battery screen.
        val battery = view<View>(R.id.button_battery_restriction)
        assertFalse(battery.isShown || view<View>(R.id.button_request_ignore_battery_optimization).isShown)
        // performClick still runs the hidden button's listener.
        battery.performClick()
        val restricted = startedActivity()
        assertEquals(BatteryRestrictedActivity::class.java.name, restricted.component?.className)
        assertTrue(restricted.getBooleanExtra("liveRadio", false))
    }

    @Test fun theVastPreRollShowsOncePerProcessThenResumesTheRadio() {
        // Pointing the pre-roll at the server is what makes the screen show VastDialogFragment on
        // open.
        AppConfig.shared.remote = AppConfig.shared.remote!!.copy(vast = server.url() + "vast")
        openRadio()
        // The IMA stand-in finds no ads: the error listener closes the dialog, which marks the ad as shown.
        waitFor("the pre-roll to close") {
            InfinyApplication.shared!!.didPresentVastAd && fragment.childFragmentManager.fragments.none { it is VastDialogFragment }
        }
        // Closing the pre-roll starts the radio.
        assertEquals("play", sent.last().first)
        waitFor("the radio") { events.contains(DPSRadioPlayerState.PLAYING) }

        // Reopening the screen through the live-show route must not show the pre-roll again,
        // because the flag lives in the application.
        home.findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_live_show, bundleOf("liveShow" to null))
        idle()
        assertTrue(fragment.childFragmentManager.fragments.none { it is VastDialogFragment })
    }

    @Test fun liteHidesTheTimeShiftAndAnActiveLiveShowReplacesTheStation() {
        val station = AppConfig.shared.remote!!
        // In lite mode, the time-shift controls, share and report are all hidden.
        AppConfig.shared.remote = station.copy(lite = true)
        openRadio()
        for (id in listOf(R.id.timeline, R.id.button_previous_track, R.id.button_next_track, R.id.imagebutton_player_calendar,
                R.id.button_timeline_zoom_in, R.id.button_timeline_zoom_out, R.id.imagebutton_share, R.id.button_report)) {
            assertFalse(view<View>(id).isShown)
        }

        AppConfig.shared.remote = station
        // Opens the live-show route with the station copied as JSON under a new name and slug.
        fun openShow(active: Boolean) = home.findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_live_show,
            bundleOf(home.getString(R.string.arg_live_show) to Gson().toJson(station.copy(name = "especial de verano", slug = "especial", active = active))))
        // An inactive show leaves the station config as it was.
        openShow(active = false)
        idle()
        assertEquals(station, AppConfig.shared.remote)
        // Cleared so that only commands sent for the active show are checked.
        sent.clear()
        openShow(active = true)
        idle()
        assertEquals("especial", AppConfig.shared.remote?.slug)
        // The title shows the show's name with its first letter capitalised.
        assertEquals("Especial de verano", text(R.id.text_view_station_title))
        assertTrue(sent.any { it.first == "backToLive" })
        assertTrue(view<View>(R.id.timeline).isShown)
    }

    @Test fun karaokeLightsTheLineOfTheRadioTimeAndLyricsListTheSongsLines() {
        openRadio()
        val song = pastSongs().first { it.lyricsKaraoke != null }
        // As the song list plays one: from its start.
        manager.selectAndNotify(home, song)
        // Playing a picked song leaves the manager unsynced, that is, no longer following live.
        waitFor("the song from its start") { manager.providedRadioPlayerState?.invoke() == DPSRadioPlayerState.PLAYING && !manager.isSynced }
        // The radio time as the player tells it, held at the song's start: the lines then fire on the test's clock.
        manager.providedTimestamp = { song.epoch_start!! }

        view<View>(R.id.imagebutton_player_karaoke).performClick()
        // The activity is built from the intent the karaoke button started.
        val karaoke = Robolectric.buildActivity(LyricsActivity::class.java, startedActivity()).setup().get().findViewById<RecyclerView>(R.id.recyclerview_lyrics)!!
        fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
        fun RecyclerView.line(i: Int) = row(i).findViewById<TextView>(R.id.textview_lyrics_line)!!.text.toString()
        // The index of the last karaoke line.
        val last = song.lyricsKaraoke!!.lines().size - 1
        val adapter = karaoke.adapter as SelectableAdapter<*>
        assertTrue(adapter.mSelectedPosition < last)
        // The selection moves on as the test's clock passes each line's time, until it reaches the
        // last line.
        waitFor("the last line at its time") { adapter.mSelectedPosition == last }
        idle()
        assertTrue(song.lyrics!!.lines().last().equals(karaoke.line(last), ignoreCase = true))
        // Only the selected row shows the karaoke icon.
        assertTrue(karaoke.row(last).findViewById<View>(R.id.imageview_karaoke_icon)!!.isShown)
        assertFalse(karaoke.row(0).findViewById<View>(R.id.imageview_karaoke_icon)!!.isShown)

        view<View>(R.id.imagebutton_player_lyrics).performClick()
        val lyrics = Robolectric.buildActivity(LyricsActivity::class.java, startedActivity()).setup().get()
        idle()
        val lines = lyrics.findViewById<RecyclerView>(R.id.recyclerview_lyrics)!!
        // The lyrics screen lists the song's lyrics one row per line, in order.
        assertEquals(song.lyrics!!.split("\n"), List(lines.adapter!!.itemCount) { lines.line(it) })
        assertEquals(song.name, lyrics.findViewById<TextView>(R.id.textview_lyrics_title)!!.text.toString())
    }
}
