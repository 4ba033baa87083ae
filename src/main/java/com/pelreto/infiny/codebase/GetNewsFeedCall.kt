/*
 * Uses the same request-and-parse flow as the mood call, but decodes a JSON array into
 * List<NewsItem>. The same fixed headers are sent, with X-ACCESS-TOKEN added only for a non-null
 * token, and the call blocks on execute().
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun InfinyRemoteAPI.getNewsFeedCall(
    url: String,
    client: OkHttpClient,
    method: String,
    body: RequestBody,
    token: String?
): Result<List<NewsItem>> {
    return try {
        val request = Request.Builder().apply {
            url(url)
            // OkHttp throws if the method and body don't fit together, for example a body with
            // GET. The catch below turns that into Result.Error with the exception attached.
            method(method, body)
            addHeader("User-Agent", localAppConfig.userAgent)
            addHeader("Referer", localAppConfig.referer)
            token?.let { addHeader("X-ACCESS-TOKEN", it) }
        }.build()

        val json = client.newCall(request).execute().body?.string()
            ?: throw Exception("Null response body")
        // Unparseable JSON falls through to the default error result
        val resultData = runCatching {
            Gson().fromJson<List<NewsItem>>(json, object : TypeToken<List<NewsItem>>() {}.type)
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
