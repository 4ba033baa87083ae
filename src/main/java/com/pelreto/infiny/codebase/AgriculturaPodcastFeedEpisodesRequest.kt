/*
 * Performs one HTTP request with the headers from localAppConfig plus an optional access token,
 * and hands back the raw body text for the caller to decode. A failed call or a missing body
 * becomes Result.Error that carries the exception.
 */
package com.pelreto.infiny.codebase

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun InfinyRemoteAPI.agriculturaPodcastFeedEpisodesRequest(
    url: String,
    client: OkHttpClient,
    method: String = "GET",
    body: RequestBody? = null,
    token: String? = null,
): Result<String> = try {
    val reqBuilder = Request.Builder().url(url).method(method, body)
    reqBuilder.addHeader("User-Agent", localAppConfig.userAgent)
    reqBuilder.addHeader("Referer", localAppConfig.referer)
    token?.let { reqBuilder.addHeader("X-ACCESS-TOKEN", it) }
    val request = reqBuilder.build()
    val response = client.newCall(request).execute()
    // The HTTP status is never checked, so a non-2xx response that has a body still returns
    // Success.
    val json = response.body?.string() ?: throw Exception("Null response body")

    Result.Success(json)
} catch (e: Exception) {
    Result.Error(defaultErrorMessage, e)
}
