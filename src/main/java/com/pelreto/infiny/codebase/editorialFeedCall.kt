package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Inline and reified so that T::class and TypeToken<T> resolve to the caller's real type, such as
 * List<EditorialEntry>. It runs on Dispatchers.IO because execute() blocks.
 */
suspend inline fun <reified T> editorialFeedCall(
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
            // The token header is sent only when accessToken is non-null; otherwise it is left
            // off.
            accessToken?.let { addHeader("X-ACCESS-TOKEN", it) }
        }.build()

        val response = client.newCall(request).execute()
        val responseString = response.body?.string() ?: throw Exception("Null response body")

        // PARSING STRATEGY:
        // 1. If T is String, return as-is (no parsing needed)
        // 2. Otherwise parse with Gson using a TypeToken for T (e.g. List<EditorialEntry>)
        // 3. Fall back to the default error if parsing fails or yields null
        when {
            // Case 1: T is String - no parsing needed
            T::class == String::class -> {
                @Suppress("UNCHECKED_CAST")
                Result.Success(responseString as T)
            }

            // Case 2 & 3: Parse with Gson, fall back to the default error
            else -> {
                runCatching {
                    val gson = Gson()
                    // Gson errors are caught here and become null, so they reach the default error
                    // without a cause, unlike failures caught by the outer catch.
                    runCatching {
                        gson.fromJson<T>(responseString, object : TypeToken<T>() {}.type)
                    }.getOrNull()?.let {
                        Result.Success(it)
                    }
                }.getOrNull() ?: Result.Error(api.defaultErrorMessage)
            }
        }

    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
