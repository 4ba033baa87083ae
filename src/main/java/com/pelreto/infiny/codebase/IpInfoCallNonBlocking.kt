/*
 * Sends one HTTP request for IP information and turns the reply into a Result. The request carries
 * the app's User-Agent and Referer, runs synchronously on the IO dispatcher, and its body is
 * parsed by Gson into IPInfo. Exceptions thrown while building, sending or reading become an error
 * that keeps the cause, while a parse that fails or yields null gives an error without one.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun ipInfoCallNonBlocking(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    token: String?
): Result<IPInfo> {
    return withContext(Dispatchers.IO) { try {
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.method(method, body)
        requestBuilder.addHeader("User-Agent", api.localAppConfig.userAgent)
        requestBuilder.addHeader("Referer", api.localAppConfig.referer)
        // The access-token header is sent only when a token is given.
        token?.let {
            requestBuilder.addHeader("X-ACCESS-TOKEN", it)
        }
        val request = requestBuilder.build()

        val response = client.newCall(request).execute()
        val responseBody = response.body?.string() ?: throw Exception("Null response body")

        val parsed = runCatching {
            val data = runCatching {
                val gson = Gson()
                gson.fromJson<IPInfo>(responseBody, IpInfoTypeToken().type)
            }.getOrNull()

            if (data != null) {
                Result.Success(data)
            } else null
        }.getOrNull()

        parsed ?: Result.Error(api.defaultErrorMessage)
    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    } }
}
