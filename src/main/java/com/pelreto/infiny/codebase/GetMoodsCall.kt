/*
 * Fetches a list of Mood values. It builds an OkHttp request with the app-wide User-Agent and
 * Referer headers and an optional access token, runs it synchronously, and parses the body with
 * Gson. Network or null-body failures become Result.Error carrying the exception, while parse
 * failures become Result.Error with no cause.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun InfinyRemoteAPI.getMoodsCall(
    url: String,
    client: OkHttpClient,
    method: String,
    body: RequestBody,
    token: String?
): Result<List<Mood>> {
    return try {
        val request = Request.Builder().apply {
            url(url)
            method(method, body)
            addHeader("User-Agent", localAppConfig.userAgent)
            addHeader("Referer", localAppConfig.referer)
            // The token header is added only when token is non-null.
            token?.let { addHeader("X-ACCESS-TOKEN", it) }
        }.build()

        // The HTTP status is never checked, so any response body goes on to parsing.
        val json = client.newCall(request).execute().body?.string()
            ?: throw Exception("Null response body")
        // Unparseable JSON falls through to the default error result
        val resultData = runCatching {
            Gson().fromJson<List<Mood>>(json, object : TypeToken<List<Mood>>() {}.type)
        }.getOrNull()

        if (resultData != null) {
            Result.Success(resultData)
        } else {
            Result.Error(defaultErrorMessage)
        }
    } catch (e: Exception) {
        Result.Error(defaultErrorMessage, e)
    }
}
