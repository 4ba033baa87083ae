/*
 * Calls each InfinyRemoteAPI endpoint against the station server and checks the decoded results.
 * This covers config by slug and by custom slug, songs now, last and around an epoch, shows and
 * podcasts by date, and the live edge and valid segments. It also covers per-session favourites,
 * news and feeds, and the page that echoes request headers. Other tests call the non-blocking
 * request helpers with an OkHttpClient whose interceptor records threads. Separate InfinyRemoteAPI
 * instances, pointed at a closed port or at HTML pages, check the error results. customSlug is
 * reset after each test because the shared instance outlives it.
 */
package com.pelreto.infiny.codebase

import com.pelreto.infiny.StationTest
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class InfinyRemoteAPITest : StationTest() {
    /**
     * A getter, so each use reads InfinyRemoteAPI.shared as it is at that moment.
     */
    private val api get() = InfinyRemoteAPI.shared

    /**
     * A slug left on the shared instance would redirect the config requests of every later test.
     */
    @After fun resetSlug() {
        api.customSlug = null
    }

    @Test fun configBySlug() = runBlocking {
        val config = api.getConfig(null).data()
        assertEquals("romantica2", config.slug)
        // getConfig leaves the URL templates unfilled, with their {{epoch}}, {{start}} and {{end}}
        // placeholders in place.
        assertEquals("${server.url()}stream/live.m3u8?t={{epoch}}", config.timeline_new?.go)
        assertEquals("${server.url()}stream/capsule.m3u8?start={{start}}&end={{end}}", config.timeline?.capsule)
        assertTrue(config.showsEnabled)
        assertEquals("radioromantica", config.networks.instagram)
        // Ties two endpoints together: the live show is active exactly when the config's extra
        // differs from "En vivo".
        assertEquals(config.extra != "En vivo", api.getActiveLiveShow().data().active)
        // An unknown slug, asked or set as the custom one, gives no config.
        assertEquals(Result.Error(api.defaultErrorMessage), api.getConfig(null, "otra"))
        // Once customSlug is set, getConfig(null) asks for that slug, while an explicit slug
        // argument still takes precedence.
        api.customSlug = "otra"
        assertTrue(api.getConfig(null) is Result.Error)
        assertEquals("romantica2", api.getConfig(null, "romantica2").data().slug)
    }

    @Test fun songHistoryLastSongsAndNowPlaying() = runBlocking {
        val song = api.getCurrentlyPlayedSong().data()
        val start = song.epoch_start!!
        // The song on air started no later than now and ends after it: a start of 1000 with a 200
        // s duration covers now from 1000 through 1199.
        assertTrue(start <= now && now < start + song.duration_seg)
        assertEquals(song.name, song.title)
        var last: List<Song>? = null
        val caller = Thread.currentThread()
        // The callback runs on the calling thread before getLastSongs returns, which is why last
        // is already set on the next line.
        api.getLastSongs(null) { assertSame(caller, Thread.currentThread()); last = it }
        assertEquals(song.id, last!!.first().id)
        assertEquals(last!!.sortedByDescending { it.epoch_start }, last)

        val epoch = now - 3600
        // The first argument picks the direction: true gives songs starting before the epoch,
        // false gives songs after it up to now, and leaving it out gives songs around it.
        val before = api.songsFrom(true, epoch).data()
        val after = api.songsFrom(false, epochToDate = epoch).data()
        val around = api.songsFrom(epochToDate = epoch).data()
        assertTrue(before.isNotEmpty() && before.all { it.epoch_start!! < epoch })
        assertTrue(after.isNotEmpty() && after.all { it.epoch_start!! in epoch + 1..now })
        assertEquals(after.sortedByDescending { it.epoch_start }, after)
        // The songs around an epoch hold the one playing then, and the ones next to it.
        val playing = before.first()
        assertTrue(around.any { it.id == playing.id } && around.any { it.id == after.last().id })
    }

    @Test fun showsByDateAndPodcasts() = runBlocking {
        val monday = api.getShows("2024-01-01", 1, 100).data().data!!
        assertEquals(listOf("Despertar romántico", "Mediodía de amor", "De regreso a casa", "Noche de boleros"), monday.map { it.title })
        // The arguments are date, page and page size, so page 2 with a size of 2 gives the third
        // and fourth of monday's shows.
        assertEquals(monday.drop(2).map { it.id }, api.getShows("2024-01-01", 2, 2).data().data!!.map { it.id })
        val saturday = api.getFeedShows("2024-01-06").data().data!!
        assertEquals(listOf("fin-de-semana", "noche-de-boleros"), saturday.map { it.slug })
        // A four-hour slot: 4 * 3600 = 14400 seconds from start to end.
        assertEquals(4 * 3600, saturday[0].epoch_end!! - saturday[0].epoch_start!!)
        assertEquals("Jorge Medina", saturday[0].subtitle)
        // Podcasts are the shows that have ended, each with its recording.
        api.getPodcasts(1).data().data!!.forEach {
            assertTrue(it.epoch_end!! <= now)
            // Each podcast's file is the config's capsule template with that show's start and end
            // filled in.
            assertEquals("${server.url()}stream/capsule.m3u8?start=${it.epoch_start}&end=${it.epoch_end}", it.file)
        }
    }

    @Test fun liveEdgeAndValidSegment() = runBlocking {
        // The live edge comes back as an epoch string; allowing 2 seconds covers the time the
        // request takes.
        val edge = api.getInitialSegment().data().toInt()
        assertTrue(edge in now - 2..now)
        val valid = mutableListOf<Int>()
        // A time an hour ahead comes back as a segment between the live edge and now, while one
        // ten minutes back comes back unchanged. Both callbacks run before getValidSegment
        // returns, so valid holds them in that order.
        api.getValidSegment((now + 3600).toString(), null) { valid.add(it.toInt()) }
        val past = now - 600
        api.getValidSegment(past.toString(), null) { valid.add(it.toInt()) }
        assertTrue(valid[0] in edge..now)
        assertEquals(past, valid[1])
    }

    @Test fun favouritesAreKeptPerSession() = runBlocking {
        val song = api.getCurrentlyPlayedSong().data()
        // Each toggle flips the flag for one session name, and another name never sees that
        // session's favourites.
        assertEquals(true, api.toggleIsFavourite("ana", song).data().booleanIsFavourite)
        assertEquals(true, api.syncIsSongFavourite("ana", song).data()?.booleanIsFavourite)
        assertEquals(listOf(song.slug), api.getFavourites("ana", 1).data().map { it?.item?.slug })
        assertEquals(false, api.syncIsSongFavourite("luis", song).data()?.booleanIsFavourite)
        assertEquals(emptyList<Favourite?>(), api.getFavourites("luis", 1).data())
        assertEquals(false, api.toggleIsFavourite("ana", song).data().booleanIsFavourite)
        assertEquals(emptyList<Favourite?>(), api.getFavourites("ana", 1).data())
    }

    @Test fun newsIpInfoInfinitaShowsAndRedirectorPage() = runBlocking {
        val news = api.getInfinyNews("romantica").data()
        assertEquals(2, news.size)
        assertTrue(news.all { it.categories?.single()?.name == "romantica" && it.url!!.startsWith(server.url()) })
        assertEquals(false, api.ipInfo().data().isForeignTraffic)
        val shows = api.getInfinitaShows().data()
        assertEquals(5, shows.size)
        // Episode iframe sources are scheme-relative, beginning with "//".
        assertTrue(shows.all { it.episodios.isNotEmpty() && it.episodios.all { e -> e.iframe_rudo_src!!.startsWith("//") } })
        // The page echoes the request's headers: the app's user agent and referer are sent.
        val page = api.getRedirectorDebug().data()
        // Passing page as the message prints the whole page if the check fails.
        assertTrue(page, page.contains("User-Agent: ${api.localAppConfig.userAgent}</p>"))
        assertTrue(page.contains("Referer: ${api.localAppConfig.referer}</p>"))
    }

    @Test fun homeFeeds() = runBlocking {
        val sections = api.getHomeEntries().data()
        assertEquals(listOf("romantica", "espectaculos", "musica"), sections.map { it.title })
        assertEquals(2, sections[0].entries!!.size)
        val perfil = api.getPerfilNews().data()
        assertEquals(6, perfil.size)
        assertEquals("Carmen Vidal anuncia gira nacional", perfil[0].title)
        assertEquals("${server.url()}page/gira-carmen-vidal", perfil[0].link)
        assertEquals("La cantante recorrerá <b>doce ciudades</b> con su nuevo disco.", perfil[0].encodedContent)
        // The cooperativa and editorial feeds carry the same entries as the perfil feed. The aire
        // feed matches the home sections by title and entry count, and the aire menu takes its
        // names from that feed.
        assertEquals(perfil.map { it.title }, api.getCooperativaNews().data().map { it.title })
        val aire = api.getAireNews().data()
        assertEquals(sections.map { it.title }, aire.map { it?.header?.descripcion })
        assertEquals(sections.map { it.entries!!.size }, aire.map { it?.articles?.size })
        assertEquals(aire.map { it?.header?.descripcion }, api.getAireMenu().data().map { it.name })
        assertEquals(perfil.map { it.title }, api.getEditorialFeed().data().map { it.titulo })
    }

    @Test fun theNonBlockingRequestsRunOffTheCallersThread() = runBlocking {
        val caller = Thread.currentThread()
        val threads = CopyOnWriteArrayList<Thread>()
        // The interceptor runs on the thread that executes each call, so threads gains one entry
        // per request.
        val client = OkHttpClient.Builder().addInterceptor { threads += Thread.currentThread(); it.proceed(it.request()) }.build()
        val url = server.url()
        configCallNonBlocking("${url}config/romantica2", client, api, "GET", null, null)
        api.getInitialSegmentCall("${url}segment/live", client, "GET", null, null)
        aireFeedCallNonBlocking("${url}feeds/aire", client, api, "GET", null, null)
        cnnarFeedCallNonBlocking("${url}redirector/debug", client, api, "GET", null, null)
        cooperativaFeedCallNonBlocking("${url}feeds/cooperativa", client, api, "GET", null, null)
        ipInfoCallNonBlocking("${url}ipinfo", client, api, "GET", null, null)
        songsFromCallNonBlocking("${url}songs/history?epoch=$now", client, api, "GET", null, null)
        registerFirTokenCallNonBlocking("${url}fir-token", client, api, "POST", FormBody.Builder().add("token", "t").build(), null)
        // The count is checked straight after the calls, so each helper must have finished its
        // request before returning, yet never on the caller's thread.
        assertEquals(8, threads.size)
        assertFalse(threads.any { it === caller })
    }

    @Test fun serverNotReachableGivesTheDefaultError() = runBlocking {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so connections are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // A separate instance that copies the local config with only baseUrl changed, so the
        // shared instance is left as it is.
        val offline = InfinyRemoteAPI(api.localAppConfig.copy(baseUrl = "http://localhost:$closedPort/"))
        val error = offline.getConfig(null) as Result.Error
        assertEquals(offline.defaultErrorMessage, error.message)
        // A connection failure keeps its exception, unlike a body that fails to decode.
        assertNotNull(error.exception)
        var called = false
        // On failure, getLastSongs never calls its callback.
        offline.getLastSongs(null) { called = true }
        assertFalse(called)
    }

    @Test fun aBodyThatIsNotTheExpectedJsonIsAnError() = runBlocking {
        // Under page/ the server answers every path with an HTML page.
        val pages = InfinyRemoteAPI(api.localAppConfig.copy(baseUrl = server.url() + "page/"))
        val error = pages.getCurrentlyPlayedSong() as Result.Error
        assertEquals(pages.defaultErrorMessage, error.message)
        // An undecodable body gives the default message with no exception attached.
        assertNull(error.exception)
        assertTrue(pages.songsFrom(null, now) is Result.Error)
        assertTrue(pages.getHomeEntries() is Result.Error)
    }
}
