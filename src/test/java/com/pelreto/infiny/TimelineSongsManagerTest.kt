/*
 * Checks TimelineSongsManager against the station server. The tests cover the song history a new
 * manager loads, and stepping back and forward through it with getPreviousTrack and getNextTrack.
 * They also cover a shift into the past and back to live, which replaces the history and posts
 * events. Each test loads the config and starts collecting events in setUp, then polls with
 * waitFor, because the history arrives through background work.
 */
package com.pelreto.infiny

import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelineSongsManagerTest : StationTest() {

    @Before fun setUp() {
        loadConfig()
        collectEvents()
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
        // Neighbouring songs meet with no gap: a previous song starting at 1000 and lasting 240 s
        // ends at 1240, which is where the current one starts.
        assertEquals(current.epoch_start, previous.epoch_start!! + previous.duration_seg)

        // selectItem moves currentPlayable, so the getNextTrack below steps from the previous song
        // back to the current one.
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
        // Leaving sync and supplying providedTimestamp makes updateCurrentPlayable work from that
        // time instead of now.
        manager.isSynced = false
        manager.providedTimestamp = { past }
        manager.updateCurrentPlayable()
        // The elvis to now keeps the condition false while there is no previous track.
        waitFor("the past history") { (manager.cachedPrevious()?.epoch_start ?: now) < now - 3600 }
        assertTrue(events.any { it is RadioTimestampOutOfBounds && it.timestamp == past })

        // Back on live, the song on air is newer than the history's newest.
        manager.isSynced = true
        manager.updateCurrentPlayable()
        // Polled because the song on air is fetched in the background.
        waitFor("the new song") { events.any { it is NewSongAvailable } }
        // single() also checks that exactly one NewSongAvailable was posted.
        val song = events.filterIsInstance<NewSongAvailable>().single().song
        assertTrue(song.epoch_start!! <= now && now < song.epoch_start!! + song.duration_seg)
        assertSame(song, manager.currentPlayable)
    }
}
