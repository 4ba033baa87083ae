/*
 * Works like the episodes call but decodes the reply as a JSON list of PodcastFeedShow via
 * PodcastFeedShowsTypeToken. Headers carry the configured User-Agent and Referer, plus
 * X-ACCESS-TOKEN only when a token is given. The status code is not checked, so any returned body
 * goes to the parser.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Executes the Podcast remote shows request and maps JSON to a list of PodcastFeedShow.
 */
suspend fun podcastFeedShowsCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    token: String?
): Result<List<PodcastFeedShow>> {
    return try {
        val builder = Request.Builder()
        builder.url(url)
        builder.method(method, body)
        builder.addHeader("User-Agent", api.localAppConfig.userAgent)
        builder.addHeader("Referer", api.localAppConfig.referer)
        if (token != null) {
            builder.addHeader("X-ACCESS-TOKEN", token)
        }
        val request = builder.build()

        val response = client.newCall(request).execute()
        val body = response.body?.string() ?: throw Exception("Null response body")

        val type = PodcastFeedShowsTypeToken().type
        val listObj: List<PodcastFeedShow>? = runCatching { Gson().fromJson<List<PodcastFeedShow>>(body, type) }.getOrNull()

        // A null parse result, from bad JSON or an empty body, becomes an Error without an
        // exception, unlike the catch below.
        if (listObj != null) Result.Success(listObj) else Result.Error(api.defaultErrorMessage)
    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
