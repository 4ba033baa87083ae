/*
 * Builds an HTTP request from the given URL, method, body and optional access token, runs it on
 * the IO dispatcher, and turns the reply into a Result. When T is String, the raw body text is
 * returned as it is. For any other T, Gson parses the body into T. A thrown exception or a null
 * parse result gives Result.Error with the API's default message.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend inline fun <reified T : Any> feedShowsCallNonBlocking(
    urlMain: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    token: String?
): Result<T> {
    // execute() blocks its thread, so the call runs under Dispatchers.IO. The reified T lets both
    // T::class and TypeToken<T> see the real type argument.
    return withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().apply {
                url(urlMain)
                method(method, body)
                addHeader("User-Agent", api.localAppConfig.userAgent)
                addHeader("Referer", api.localAppConfig.referer)
                if (token != null) addHeader("X-ACCESS-TOKEN", token)
            }.build()

            val call = client.newCall(request)

            val response = call.execute()

            val responseString = response.body?.string() ?: throw Exception("Null response body")
            if (T::class == String::class) {
                Result.Success(responseString as T)
            } else {
                val result = runCatching {
                    Gson().fromJson<T>(responseString, object : TypeToken<T>() {}.type)
                }
                // Parse failures and null parse results both become an error result
                result.getOrNull()?.let { Result.Success(it) } ?: Result.Error(api.defaultErrorMessage)
            }

        } catch (e: Exception) {
            Result.Error(api.defaultErrorMessage, e)
        }
    }
}
