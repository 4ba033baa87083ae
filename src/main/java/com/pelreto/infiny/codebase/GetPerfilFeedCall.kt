/*
 * Fetches a profile feed as raw text with no parsing. It sends the same headers and optional
 * token, and the body string becomes Result.Success unchanged.
 */
package com.pelreto.infiny.codebase

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun InfinyRemoteAPI.getPerfilFeedCall(
    url: String,
    client: OkHttpClient,
    method: String,
    body: RequestBody?,
    token: String?
): Result<String> {
    return try {
        val request = Request.Builder().apply {
            url(url)
            // body may be null here, which OkHttp requires for GET and rejects for methods such as
            // POST.
            method(method, body)
            addHeader("User-Agent", localAppConfig.userAgent)
            addHeader("Referer", localAppConfig.referer)
            token?.let { addHeader("X-ACCESS-TOKEN", it) }
        }.build()

        val rss = client.newCall(request).execute().body?.string()
            ?: throw Exception("Null response body")
        // The raw response text is the result
        Result.Success(rss)
    } catch (e: Exception) {
        Result.Error(defaultErrorMessage, e)
    }
}
