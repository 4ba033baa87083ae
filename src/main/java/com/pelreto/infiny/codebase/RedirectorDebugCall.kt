/*
 * Sends the same header-decorated request as the feed calls but returns the body text unparsed,
 * wrapped in Result.Success. The status code is not checked, so an error page still counts as
 * success. Only a thrown exception or a null body gives Result.Error with the API default message
 * and the cause.
 */
package com.pelreto.infiny.codebase

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Executes the redirector debug request and returns the raw response body.
 */
suspend fun redirectorDebugCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    token: String?
): Result<String> {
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
        val out = response.body?.string() ?: throw Exception("Null response body")
        Result.Success(out)
    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
