package com.pelreto.infiny.codebase

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun validSegmentCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    methodBody: RequestBody?,
    token: String?
): Result<String> {
    return try {
        val request = Request.Builder().apply {
            url(url)
            // A body with GET or HEAD makes OkHttp throw, and the catch below handles it.
            method(method, methodBody)
            addHeader("User-Agent", api.localAppConfig.userAgent)
            addHeader("Referer", api.localAppConfig.referer)
            token?.let {
                addHeader("X-ACCESS-TOKEN", it)
            }
        }.build()
        val call = client.newCall(request)
        // Blocks the calling thread despite suspend.
        val response = call.execute()
        val responseString = response.body?.string()
            ?: throw Exception("Null response body")
        // The raw body is returned as-is
        Result.Success(responseString)
    } catch (e: Exception) {
        // A missing body also ends up here, through the exception above.
        Result.Error(api.defaultErrorMessage, e)
    }
}
