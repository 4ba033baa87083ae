/*
 * Builds each endpoint URL from localAppConfig.baseUrl, calls a request helper with the shared
 * OkHttpClient, and reshapes the helper's Result. config() unwraps the config envelope, and map()
 * converts a payload, turning anything it throws into Result.Error. No state is kept between calls
 * except customSlug, which changes the slug getConfig asks for. shared must be assigned at
 * startup, since DPSIdManager reaches the API through it.
 */
package com.pelreto.infiny.codebase

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tickaroo.tikxml.TikXml
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okio.Buffer
import java.net.URLEncoder

/**
 * The one client of the station's server. Every method runs its helper of this package on
 * Dispatchers.IO and hands back the type its callers read; the server's address is
 * localAppConfig.baseUrl.
 */
class InfinyRemoteAPI(val localAppConfig: LocalAppConfig) {
    companion object {
        /**
         * Reading shared before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var shared: InfinyRemoteAPI
        /**
         * Built once. Its message becomes defaultErrorMessage, the text carried by the Errors
         * built here and in the feed helpers.
         */
        val DEFAULT_ERROR = Exception("Ocurrió un error")
    }

    val defaultErrorMessage: String = DEFAULT_ERROR.message!!
    /**
     * When set, it replaces localAppConfig.slug in getConfig calls that pass no slug.
     */
    var customSlug: String? = null
    /**
     * A single client serves every call, so its connection pool and threads are shared.
     */
    private val client = OkHttpClient()

    class AireArticle(
        val homeTitle: String?,
        val title: String?,
        val shortTitle: String?,
        val shortUrl: String?,
        val thumbnails: List<AireImage?>?,
        val authors: List<AireAuthor>?,
    )
    class AireBanner(val content: String?)
    class AireHeader(val descripcion: String?)
    /** One section of the Aire feed: an optional banner or header, then its articles. */
    class AireWidgetWrapper(val banner: AireBanner?, val header: AireHeader?, val articles: List<AireArticle>?)
    class AireArticlesWrapper
    class AireBannerWrapper
    class AireHeaderWrapper
    class PlaylistAPIResponse<T>
    class VodCategory

    private fun url(path: String) = localAppConfig.baseUrl.trimEnd('/') + "/" + path
    /**
     * Form-style encoding for query values: "mi radio" becomes "mi+radio", and "&" becomes "%26".
     */
    private fun String.encoded() = URLEncoder.encode(this, "UTF-8")
    private suspend fun <T> io(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.IO, block)
    /**
     * A Success whose envelope has null data becomes an Error; an existing Error passes through
     * unchanged.
     */
    private fun Result<InfinyAppConfigResponse>.config(): Result<InfinyAppConfig> = when (this) {
        is Result.Success -> data.data?.let { Result.Success(it) } ?: Result.Error(defaultErrorMessage)
        is Result.Error -> this
    }
    /**
     * Anything transform throws, such as a parse failure or a !! on null, becomes an Error with no
     * cause instead of propagating.
     */
    private fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
        is Result.Success -> runCatching { Result.Success(transform(data)) }.getOrElse { Result.Error(defaultErrorMessage) }
        is Result.Error -> this
    }

    /**
     * The slug is chosen in order: the argument, then customSlug, then localAppConfig.slug. With
     * customSlug "abc" and no argument, the path is "config/abc".
     */
    suspend fun getConfig(context: Context?, slug: String? = null): Result<InfinyAppConfig> = io {
        configCallNonBlocking(url("config/${(slug ?: customSlug ?: localAppConfig.slug).encoded()}"), client, this@InfinyRemoteAPI, "GET", null, null).config()
    }

    suspend fun getActiveLiveShow(): Result<InfinyAppConfig> =
        activeLiveShowRequest(url("live-show"), client, this, "GET", null, null).config()

    /**
     * date goes into the query unencoded, so it must already be URL-safe.
     */
    suspend fun getShows(date: String, page: Int, perPage: Int): Result<PodcastShowResponse> = io {
        showsCall(url("shows?date=$date&page=$page&per_page=$perPage"), client, this@InfinyRemoteAPI, "GET", null, null)
    }

    suspend fun getFeedShows(date: String): Result<PodcastShowResponse> =
        feedShowsCallNonBlocking(url("shows?date=$date"), client, this, "GET", null, null)

    suspend fun getPodcasts(page: Int): Result<PodcastShowResponse> = io {
        getPodcastCall(url("podcasts?page=$page"), client, "GET", null, null)
    }

    /** completion runs only on success, back on the caller's dispatcher. */
    suspend fun getLastSongs(syncToken: String?, completion: (List<Song>) -> Unit) {
        val result = io { getLastSongsCall(url("songs/last"), client, "GET", null, syncToken) }
        if (result is Result.Success) completion(result.data)
    }

    suspend fun getCurrentlyPlayedSong(): Result<Song> =
        currentlyPlayedSongCall(url("songs/now"), client, this, "GET", null, null)

    /** Songs played around epochToDate: before it when beforeTimestamp is true, after it when false. */
    suspend fun songsFrom(beforeTimestamp: Boolean? = null, epochToDate: Int): Result<List<Song>> = io {
        // null adds no before parameter, while true or false adds "&before=true" or
        // "&before=false". So epochToDate 1700000000 with false gives
        // "songs/history?epoch=1700000000&before=false".
        val direction = beforeTimestamp?.let { "&before=$it" } ?: ""
        songsFromCallNonBlocking(url("songs/history?epoch=$epochToDate$direction"), client, this@InfinyRemoteAPI, "GET", null, null)
            .map { it.data.orEmpty() }
    }

    /** The live edge as a decimal epoch in seconds. */
    suspend fun getInitialSegment(): Result<String> = io {
        getInitialSegmentCall(url("segment/live"), client, "GET", null, null)
    }

    /** completion gets the playable epoch nearest to timestamp, only on success. */
    suspend fun getValidSegment(timestamp: String, syncToken: String?, completion: (String) -> Unit) {
        // Only timestamp is encoded; syncToken goes to the helper as its token argument.
        val result = io { validSegmentCall(url("segment/valid?timestamp=${timestamp.encoded()}"), client, this@InfinyRemoteAPI, "GET", null, syncToken) }
        if (result is Result.Success) completion(result.data)
    }

    suspend fun getRedirectorDebug(): Result<String> = io {
        redirectorDebugCall(url("redirector/debug"), client, this@InfinyRemoteAPI, "GET", null, null)
    }

    /**
     * session is passed as the helper's token. Null data becomes an empty list, while null entries
     * stay in it.
     */
    suspend fun getFavourites(session: String, page: Int): Result<List<Favourite?>> =
        favouritesCall<FavouriteResponse>(url("favourites?page=$page"), client, this, "GET", null, session)
            .map { it.data.orEmpty() }

    /**
     * POSTs the slug as a form field; a song without a slug sends an empty string.
     */
    suspend fun toggleIsFavourite(session: String, song: Song): Result<Favourite> =
        favouritesCall(url("favourites"), client, this, "POST", FormBody.Builder().add("slug", song.slug ?: "").build(), session)

    suspend fun syncIsSongFavourite(session: String, song: Song): Result<Favourite?> =
        favouritesCall<Favourite>(url("favourites/song?slug=${(song.slug ?: "").encoded()}"), client, this, "GET", null, session)

    /**
     * Null entries of the answer are dropped, so the list holds only items.
     */
    suspend fun getInfinyNews(category: String): Result<List<InfinyNewsItem>> =
        infinyNewsCallNonBlocking<List<InfinyNewsItem?>>(url("news?category=${category.encoded()}"), client, this, "GET", null, null)
            .map { it.filterNotNull() }

    suspend fun ipInfo(): Result<IPInfo> = io {
        ipInfoCallNonBlocking(url("ipinfo"), client, this@InfinyRemoteAPI, "GET", null, null)
    }

    suspend fun getInfinitaShows(): Result<List<InfinitaShow>> =
        infinitaShowsCallNonBlocking(url("infinita/shows"), client, this, "GET", null, null)

    suspend fun getEditorialFeed(): Result<List<EditorialEntry>> =
        editorialFeedCall(url("editorial"), client, this, "GET", null, null)

    suspend fun getDpsId(): Result<DPSIdResponse> = dpsIdCall(url("dps/id"), client, this, "GET", null, null)

    /** The home posts, one section per category in the order they first appear. */
    suspend fun getHomeEntries(): Result<List<HomeSection>> =
        homeEntriesCallNonBlocking<String>(url("home/entries"), client, this, "GET", null, null).map { json ->
            Gson().fromJson<List<AgriculturaPost?>?>(json, HomeEntriesFromJsonTypeToken().type)!!.filterNotNull()
                .groupBy { it.category }
                .map { (category, posts) -> HomeSection(category, posts.map { SectionEntry(it.title, it.subtitle, it.date, it.image, it.url) }) }
        }

    /**
     * Parses the RSS text with TikXml through the PerfilRss adapter. exceptionOnUnreadXml(false)
     * keeps unmapped XML from throwing, and any read error becomes an Error through map.
     */
    suspend fun getPerfilNews(): Result<List<PerfilNewsItem>> = io {
        getPerfilFeedCall(url("feeds/perfil"), client, "GET", null, null).map { xml ->
            TikXml.Builder().exceptionOnUnreadXml(false).build().read(Buffer().writeUtf8(xml), PerfilRss::class.java).items
        }
    }

    suspend fun getCooperativaNews(): Result<List<CooperativaNewsItem>> = io {
        // The status is not checked upstream, so a body that is not a JSON list of items fails in
        // Gson, and map turns that into an Error. An empty body parses to null and fails the !!.
        cooperativaFeedCallNonBlocking(url("feeds/cooperativa"), client, this@InfinyRemoteAPI, "GET", null, null).map { json ->
            Gson().fromJson<List<CooperativaNewsItem>>(json, object : TypeToken<List<CooperativaNewsItem>>() {}.type)!!
        }
    }

    suspend fun getAireNews(): Result<List<AireWidgetWrapper?>> = io {
        // A feed with no widgets gives an empty list.
        aireFeedCallNonBlocking(url("feeds/aire"), client, this@InfinyRemoteAPI, "GET", null, null)
            .map { it.widgets.orEmpty() }
    }

    suspend fun getAireMenu(): Result<List<AireMenuItem>> = aireMenuRequest(url("aire/menu"), client, this, "GET", null, null)
}
