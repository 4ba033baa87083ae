/*
 * Performs one HTTP request on the IO dispatcher and returns the body either as a raw string or
 * parsed with Gson into any requested type.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * The function has to be inline with a reified T so that T::class and TypeToken<T> see each
 * caller's real type. For example, callNonBlocking<List<AireMenuItem>> parses into that list.
 */
inline suspend fun <reified T : Any> callNonBlocking(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
): Result<T> = withContext(Dispatchers.IO) {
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
        val json = response.body?.string() ?: throw Exception("Null response body")

        // A String result is the raw body; anything else is parsed from JSON
        if (T::class == String::class) {
            // The cast holds because T was just checked to be String. This skips Gson, so a
            // non-JSON body still succeeds.
            return@withContext Result.Success(json as T)
        }

        val gson = Gson()
        // A parse exception or an empty body gives null, which is reported below as an error
        // without a cause.
        val parsedResponse = runCatching {
            gson.fromJson<T>(
                json,
                object : TypeToken<T>() {}.type
            )
        }.getOrNull()

        if (parsedResponse != null) {
            Result.Success(parsedResponse)
        } else {
            Result.Error(api.defaultErrorMessage)
        }

    } catch (e: Exception) {
        // Failures in building, sending or reading the request return the default message together
        // with the thrown exception.
        return@withContext Result.Error(api.defaultErrorMessage, e)
    }
}
