package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Inline and reified so that T::class and the TypeToken below use the caller's actual type.
 * Dispatchers.IO is needed because execute() blocks the calling thread.
 */
suspend inline fun <reified T> favouritesCall(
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
        val responseString = response.body?.string() ?: throw Exception("Null response body")

        // PARSING STRATEGY:
        // 1. If T is String, return as-is (no parsing needed)
        // 2. Otherwise parse with Gson using a TypeToken for T (e.g. FavouriteResponse)
        // 3. Fall back to the default error if parsing fails or yields null
        when {
            // Case 1: T is String - no parsing needed
            T::class == String::class -> {
                // The check above ensures T is String, so this cast always holds.
                @Suppress("UNCHECKED_CAST")
                Result.Success(responseString as T)
            }

            // Case 2 & 3: Parse with Gson, fall back to the default error
            else -> {
                runCatching {
                    val gson = Gson()
                    runCatching {
                        gson.fromJson<T>(responseString, object : TypeToken<T>() {}.type)
                    }.getOrNull()?.let {
                        Result.Success(it)
                    }
                }.getOrNull() ?: Result.Error(api.defaultErrorMessage)
            }
        }

    } catch (e: Exception) {
        // Request-building, network and null-body failures all return the same default message,
        // carrying the exception as the cause.
        Result.Error(api.defaultErrorMessage, e)
    }
}
