/*
 * Sends one HTTP request on the IO dispatcher with the configured User-Agent and Referer, plus an
 * access token when one is given, and returns the raw body text. Any exception, including a null
 * body, becomes an error result that carries the cause.
 */
package com.pelreto.infiny.codebase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun InfinyRemoteAPI.getInitialSegmentCall(
    url: String,
    client: OkHttpClient,
    method: String,
    body: RequestBody?,
    syncToken: String?,
): Result<String> {
    return withContext(Dispatchers.IO) { runCatching {
        val request = Request.Builder().apply {
            url(url)
            // OkHttp throws when the method and body do not match, for example GET with a body.
            // That throw is caught by runCatching and becomes an error result.
            method(method, body)
            addHeader("User-Agent", localAppConfig.userAgent)
            addHeader("Referer", localAppConfig.referer)
            syncToken?.let { addHeader("X-ACCESS-TOKEN", it) }
        }.build()
        client.newCall(request).execute().body?.string() ?: throw Exception("Null response body")
    }.fold(
        onSuccess = { Result.Success(it) },
        onFailure = {
            // Only exceptions become an error result; other throwables propagate
            if (it !is Exception) throw it
            Result.Error(defaultErrorMessage, it)
        }
    ) }
}
