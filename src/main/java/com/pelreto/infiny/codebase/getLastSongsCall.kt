/*
 * Requests a URL with the app's identifying headers and parses the body as a JSON list of Song.
 * Transport failures give an error result with its cause. JSON that cannot be parsed, or that is
 * null, gives an error result with no cause.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun InfinyRemoteAPI.getLastSongsCall(
    url: String,
    client: OkHttpClient,
    method: String,
    body: RequestBody?,
    syncToken: String?,
): Result<List<Song>> {
    return runCatching {
        val request = Request.Builder().apply {
            url(url)
            method(method, body)
            addHeader("User-Agent", localAppConfig.userAgent)
            addHeader("Referer", localAppConfig.referer)
            syncToken?.let { addHeader("X-ACCESS-TOKEN", it) }
        }.build()
        val response =
            client.newCall(request).execute().body?.string() ?: throw Exception("Null response body")
        // This inner runCatching turns any parse throwable into null, so a parse failure never
        // reaches the outer onFailure. A body of "null" also parses to null, and both cases end in
        // Result.Error(defaultErrorMessage).
        runCatching {
            Gson().fromJson<List<Song>>(response, LastSongsListTypeToken().type)
        }.getOrNull()
    }.fold(
        onSuccess = {
            if (it != null) Result.Success(it)
            else Result.Error(defaultErrorMessage)
        },
        onFailure = {
            // Only exceptions become an error result; other throwables propagate
            if (it !is Exception) throw it
            Result.Error(defaultErrorMessage, it)
        }
    )
}
