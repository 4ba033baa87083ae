/*
 * Sends one HTTP request on the IO dispatcher with the app-config headers and an optional access
 * token. It returns the raw body string without parsing it. Any thrown failure becomes
 * Result.Error carrying the default message and the exception.
 */
package com.pelreto.infiny.codebase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun aireApiSearchRequest(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
): Result<String> = withContext(Dispatchers.IO) {
    try {
        val request = Request.Builder().apply {
            url(url)
            method(method, body)
            addHeader("User-Agent", api.localAppConfig.userAgent)
            addHeader("Referer", api.localAppConfig.referer)
            if (token != null) {
                addHeader("X-ACCESS-TOKEN", token)
            }
        }.build()

        val response = client.newCall(request).execute()
        // An empty body string still counts as success. Only a missing body is an error.
        val json = response.body?.string() ?: throw Exception("Null response body")

        Result.Success(json)
    } catch (e: Exception) {
        return@withContext Result.Error(api.defaultErrorMessage, e)
    }
}
