/*
 * Drives DPSRadioPlayerService through its MediaSessionCallback, as a media controller would, with
 * the config's live timeline pointed at a small HTTP server in front of the station server. That
 * front server records each request's path and headers. It relays the station's response, or
 * answers 500 while failing is set, so tests can see which stream URL the player asked for, with
 * which headers, and how errors show up. Each test builds a fresh service and collects EventBus
 * events. It then reads the posted states and timestamps, and TimelineSongsManager.shared, to see
 * what playback did.
 */
package com.pelreto.infiny.services

import com.pelreto.infiny.StationTest
import androidx.core.os.bundleOf
import com.pelreto.infiny.InfinyUserAgent
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Timeline
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class DPSRadioPlayerServiceTest : StationTest() {
    companion object {
        /** Stands before the station's stream: records what the player asks, and answers 500 while failing. */
        lateinit var front: HttpServer
        /**
         * Written on the server's handler threads and read by the test, hence a thread-safe list;
         * it is cleared before each test.
         */
        val seen = CopyOnWriteArrayList<Pair<String, Headers>>()
        /**
         * Volatile, so the handler threads see the test's change without further synchronisation.
         */
        @Volatile var failing = false

        @JvmStatic @BeforeClass fun startServers() {
            // With port 0 the JDK HttpServer binds a free port, and a backlog of 0 means the
            // system default.
            front = HttpServer.create(InetSocketAddress(0), 0).apply {
                createContext("/") { exchange ->
                    seen += exchange.requestURI.toString() to exchange.requestHeaders
                    // Relays by dropping the leading slash and appending the rest to the station
                    // URL: "/stream/live.m3u8?t=now" becomes server.url() +
                    // "stream/live.m3u8?t=now".
                    val body = if (failing) null else URL(server.url() + exchange.requestURI.toString().drop(1)).readBytes()
                    // A length of -1 tells HttpServer there is no body; otherwise the body's size
                    // is sent as a fixed length.
                    exchange.sendResponseHeaders(if (body == null) 500 else 200, body?.size?.toLong() ?: -1)
                    body?.let { exchange.responseBody.write(it) }
                    exchange.close()
                }
                start()
            }
        }

        @JvmStatic @AfterClass fun stopServers() {
            front.stop(0)
        }
    }

    private lateinit var controller: ServiceController<DPSRadioPlayerService>
    private lateinit var service: DPSRadioPlayerService
    /** The session's callback, as the media controllers reach it (Robolectric's MediaController does not pass commands on). */
    private lateinit var session: DPSRadioPlayerService.MediaSessionCallback
    private val manager get() = TimelineSongsManager.shared

    @Before fun startService() {
        seen.clear()
        failing = false
        // The config is fetched fresh and only timeline_new is replaced, so the player's live URL
        // goes through front, with {{epoch}} left for the player to fill.
        AppConfig.shared.remote = runBlocking { (InfinyRemoteAPI.shared.getConfig(null) as Result.Success).data }.apply {
            timeline_new = Timeline("http://localhost:${front.address.port}/stream/live.m3u8?t={{epoch}}", null)
        }
        collectEvents()
        controller = Robolectric.buildService(DPSRadioPlayerService::class.java).create()
        service = controller.get()
        // A new instance of the service's inner callback class, called directly by the tests.
        session = service.MediaSessionCallback()
    }

    @After fun stopService() {
        // destroy() runs the service's onDestroy, matching the create() in startService.
        controller.destroy()
    }

    /**
     * Matches the exact path and query: "now" looks for "/stream/live.m3u8?t=now".
     */
    private fun streamAsked(from: String) = seen.firstOrNull { it.first == "/stream/live.m3u8?t=$from" }
    private fun states() = events.filterIsInstance<DPSRadioPlayerState>()
    private fun timestamps() = events.filterIsInstance<RadioTimestampUpdated>().map { it.timestamp }

    @Test fun playStartsLiveFromTheLiveEdgeOnTheConfigStream() {
        session.onCommand("restoreState", null, null)
        // Before anything has played, restoreState posts the idle state and nothing else.
        assertEquals(DPSRadioPlayerState.IDLE, events.single())

        events.clear()
        session.onPlay()
        waitFor("the live stream") { streamAsked("now") != null }
        val headers = streamAsked("now")!!.second
        assertEquals(InfinyUserAgent.shared.agent(service, "RadioPlayer"), headers.getFirst("User-Agent"))
        assertEquals(AppConfig.shared.local!!.referer, headers.getFirst("Referer"))
        assertEquals(DPSRadioPlayerState.LOADING, states().first())
        // The timestamp posted for live is within 2 seconds of now.
        assertTrue(abs(timestamps().single() - now) <= 2)
        assertTrue(manager.isSynced)
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // restoreState answers the state the player is in now.
        session.onCommand("restoreState", null, null)
        // providedRadioPlayerState is a function held by the manager; calling it gives the current
        // state, which restoreState must have posted last.
        assertEquals(manager.providedRadioPlayerState!!(), events.last())
        assertTrue(states().size >= 2)
    }

    @Test fun loadTimestampPlaysTheValidSegmentAndBackToLiveReturns() {
        // Two days back lies beyond the archive: the server's valid segment is where it plays from.
        val asked = now - 2 * 86400
        // The timestamp travels as a string, together with a flag saying whether it was picked on
        // the timeline.
        session.onCommand("loadTimestamp", bundleOf("extraTimestamp" to "$asked", "extraTimestampFromTimeline" to false), null)
        assertFalse(manager.isSynced)
        assertEquals(DPSRadioPlayerState.LOADING, states().single())
        waitFor("the valid segment") { timestamps().isNotEmpty() }
        val valid = timestamps().single()
        // Two days back goes to about one day back: with now at 200000, the request is for 27200
        // and playback starts near 113600.
        assertTrue(abs(valid - (now - 86400)) <= 2)
        waitFor("the stream from the valid segment") { streamAsked("$valid") != null }
        // The manager's clock may run up to 20 s ahead of the segment, since playback and polling
        // take time.
        assertTrue(abs(manager.providedTimestamp!!() - valid) <= 20)

        events.clear()
        session.onCommand("backToLive", null, null)
        assertTrue(manager.isSynced)
        waitFor("live") { timestamps().isNotEmpty() && streamAsked("now") != null }
        assertTrue(abs(timestamps().single() - now) <= 2)

        // A time picked on the timeline past the live edge plays live too.
        events.clear()
        // Right after a timeline pick past now the manager is out of sync; it is synced again once
        // the player settles on the live edge.
        session.onCommand("loadTimestamp", bundleOf("extraTimestamp" to "${now + 600}", "extraTimestampFromTimeline" to true), null)
        assertFalse(manager.isSynced)
        waitFor("the live edge") { timestamps().isNotEmpty() }
        assertTrue(manager.isSynced)
        assertTrue(abs(timestamps().single() - now) <= 2)
    }

    @Test fun skipToPreviousFromTheRadioPlaysTheSongOnAirFromItsStart() {
        // radio_default comes from the config, so the current playable is the radio rather than a
        // song.
        manager.currentPlayable = AppConfig.shared.remote!!.radio_default
        session.onSkipToPrevious()
        // Waits for any request whose t is something other than "now", which is a shifted stream.
        waitFor("a shifted stream") { seen.any { !it.first.endsWith("=now") } }
        // The first recorded request gives the start; it must be the current song's epoch_start
        // and lie within the last 300 s.
        val from = seen.first().first.substringAfter("t=").toInt()
        assertEquals(from, manager.currentPlayable?.epoch_start)
        assertTrue(from <= now && now - from < 300)
        assertFalse(manager.isSynced)
    }

    @Test fun aStreamThatFailsIsPostedAsFailedOrNetworkInterrupted() {
        failing = true
        session.onPlay()
        // A 500 from the stream may lead to either state; either one passes.
        waitFor("the error") { states().any { it == DPSRadioPlayerState.FAILED || it == DPSRadioPlayerState.NETWORK_INTERRUPTED } }
        assertTrue(seen.isNotEmpty())
    }
}
