/*
 * Fetches one podcast show and decodes it into PodcastShowResponse with Gson. Network errors, a
 * missing body and any exception from building the request become Result.Error with the cause
 * attached. A body Gson cannot map gives Result.Error with no cause.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun InfinyRemoteAPI.getPodcastCall(
    url: String,
    client: OkHttpClient,
    method: String,
    body: RequestBody?,
    token: String?
): Result<PodcastShowResponse> {
    return try {
        val request = Request.Builder().apply {
            url(url)
            method(method, body)
            addHeader("User-Agent", localAppConfig.userAgent)
            addHeader("Referer", localAppConfig.referer)
            token?.let { addHeader("X-ACCESS-TOKEN", it) }
        }.build()

        // execute() blocks the calling thread despite the suspend modifier.
        val json = client.newCall(request).execute().body?.string()
            ?: throw Exception("Null response body")
        // Unparseable JSON falls through to the default error result
        val resultData = runCatching {
            // Gson returns null for an empty body string, so an empty reply also ends in the
            // cause-less error branch below.
            Gson().fromJson<PodcastShowResponse>(json, object : TypeToken<PodcastShowResponse>() {}.type)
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
