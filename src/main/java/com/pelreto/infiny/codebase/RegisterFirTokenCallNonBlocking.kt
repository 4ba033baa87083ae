/*
 * Sends one request with a required body, runs it synchronously on the IO dispatcher, and parses
 * the reply into InfinyResponse wrapped in a Result. Headers, the optional token and error
 * handling follow the same steps as the other non-blocking calls: a thrown exception becomes an
 * error with its cause, and a null or failed parse becomes an error without one.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun registerFirTokenCallNonBlocking(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
): Result<InfinyResponse> {
    return withContext(Dispatchers.IO) { try {
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        // OkHttp throws here if the method does not allow a body, such as GET, and the catch below
        // turns that into an error.
        requestBuilder.method(method, body)
        requestBuilder.addHeader("User-Agent", api.localAppConfig.userAgent)
        requestBuilder.addHeader("Referer", api.localAppConfig.referer)
        token?.let {
            requestBuilder.addHeader("X-ACCESS-TOKEN", it)
        }
        val request = requestBuilder.build()

        val response = client.newCall(request).execute()
        val responseBody = response.body?.string() ?: throw Exception("Null response body")

        val parsed = runCatching {
            val data = runCatching {
                val gson = Gson()
                gson.fromJson<InfinyResponse>(responseBody, RegisterFirTokenTypeToken().type)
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
