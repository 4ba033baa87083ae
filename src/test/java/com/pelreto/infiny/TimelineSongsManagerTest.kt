package com.pelreto.infiny

import android.os.Looper
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.stubserver.StationServer
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class TimelineSongsManagerTest {
    companion object {
        lateinit var server: StationServer

        @JvmStatic @BeforeClass fun startServer() {
            server = StationServer.start(0)
            System.setProperty("infiny.api.url", server.url())
        }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private val events = CopyOnWriteArrayList<Any>()
    private val now get() = (System.currentTimeMillis() / 1000).toInt()

    @Subscribe fun onEvent(event: Any) {
        events += event
    }

    @Before fun loadConfig() {
        AppConfig.shared.remote = runBlocking { (InfinyRemoteAPI.shared.getConfig(null) as Result.Success).data }
        EventBus.getDefault().register(this)
    }

    @After fun unregister() = EventBus.getDefault().unregister(this)

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("waited for $what; events: $events", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The track before the current one, or else the newest, from the history alone. */
    private fun TimelineSongsManager.cachedPrevious(): Playable? {
        var previous: Playable? = null
        getPreviousTrack(defaultRadioGap = true) { previous = it }
        return previous
    }

    @Test fun refreshFillsTheHistoryThatPreviousAndNextTrackWalk() {
        val manager = TimelineSongsManager()
        waitFor("the history") { manager.currentPlayable != null && manager.cachedPrevious() != null }
        val current = manager.currentPlayable as Song
        val previous = manager.cachedPrevious() as Song
        assertEquals(current.epoch_start, previous.epoch_start!! + previous.duration_seg)

        manager.getPreviousTrack(selectItem = true) {}
        assertSame(previous, manager.currentPlayable)
        var next: Playable? = null
        manager.getNextTrack(selectItem = true) { next = it }
        assertEquals(current.epoch_start, next?.epoch_start)
    }

    @Test fun aNewerSongAfterATimeShiftIsPostedAsNewSongAvailable() {
        val manager = TimelineSongsManager()
        waitFor("the history") { manager.cachedPrevious() != null }

        // Three hours back lies before the history, which is replaced by the songs around then.
        val past = now - 3 * 3600
        manager.isSynced = false
        manager.providedTimestamp = { past }
        manager.updateCurrentPlayable()
        waitFor("the past history") { (manager.cachedPrevious()?.epoch_start ?: now) < now - 3600 }
        assertTrue(events.any { it is RadioTimestampOutOfBounds && it.timestamp == past })

        // Back on live, the song on air is newer than the history's newest.
        manager.isSynced = true
        manager.updateCurrentPlayable()
        waitFor("the new song") { events.any { it is NewSongAvailable } }
        val song = events.filterIsInstance<NewSongAvailable>().single().song
        assertTrue(song.epoch_start!! <= now && now < song.epoch_start!! + song.duration_seg)
        assertSame(song, manager.currentPlayable)
    }
}
