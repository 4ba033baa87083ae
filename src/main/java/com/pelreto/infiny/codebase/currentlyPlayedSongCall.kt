/*
 * Sends one HTTP request on the IO dispatcher with fixed User-Agent and Referer headers and an
 * optional access token, then wraps the body in a Result. A String type gets the raw body; other
 * types are parsed with Gson, and any failure becomes Result.Error with the API's default message.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend inline fun <reified T> currentlyPlayedSongCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    accessToken: String?
): Result<T> = withContext(Dispatchers.IO) {
    try {
        val request = Request.Builder().apply {
            url(url)
            method(method, body)
            addHeader("User-Agent", api.localAppConfig.userAgent)
            addHeader("Referer", api.localAppConfig.referer)
            accessToken?.let { addHeader("X-ACCESS-TOKEN", it) }
        }.build()

        val response = client.newCall(request).execute()
        // A null body throws here, so the outer catch returns an Error that carries this
        // exception.
        val responseString = response.body?.string() ?: throw Exception("Null response body")

        // PARSING STRATEGY:
        // 1. If T is String, return as-is (no parsing needed)
        if (T::class == String::class) {
            @Suppress("UNCHECKED_CAST")
            Result.Success(responseString as T)
        }
        // 2. Otherwise parse with Gson using a TypeToken for T
        // 3. Fall back to the default error if parsing fails or yields null
        else {
            runCatching {
                val gson = Gson()
                runCatching {
                    // The anonymous TypeToken keeps T's full generic type because T is reified, so
                    // types such as lists parse correctly.
                    gson.fromJson<T>(responseString, object : TypeToken<T>() {}.type)
                }.getOrNull()?.let { Result.Success(it) }
            }
                .getOrNull()
                ?: Result.Error(api.defaultErrorMessage)
        }

    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
