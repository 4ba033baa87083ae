package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Reified T lets TypeToken<T> capture the caller's full type, including generic arguments, rather
 * than an erased one. Dispatchers.IO keeps the blocking execute() call off the caller's thread.
 */
suspend inline fun <reified T> dpsIdCall(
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
        // 2. Otherwise parse with Gson using a TypeToken for T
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
                    runCatching {
                        gson.fromJson<T>(responseString, object : TypeToken<T>() {}.type)
                    }.getOrNull()?.let {
                        Result.Success(it)
                    }
                }.getOrNull() ?: Result.Error(api.defaultErrorMessage)
            }
        }

    } catch (e: Exception) {
        // Failures before parsing land here with their cause: an invalid URL, a method and body
        // mismatch rejected by the builder, a network error, or a missing body.
        Result.Error(api.defaultErrorMessage, e)
    }
}
