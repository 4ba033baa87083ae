/*
 * Fetches a menu over HTTP on the IO dispatcher and parses the body with Gson into a list of
 * AireMenuItem. The request uses the same headers as the other request helpers: user agent and
 * referer from api.localAppConfig, plus the access token when it is non-null.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun aireMenuRequest(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    token: String?
): Result<List<AireMenuItem>> = withContext(Dispatchers.IO) {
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
        // The anonymous TypeToken keeps the element type. Without it, Gson would fill the list
        // with generic maps instead of AireMenuItem.
        val parsedResponse = runCatching {
            Gson().fromJson<List<AireMenuItem>>(
                json,
                object : TypeToken<List<AireMenuItem>>() {}.type
            )
        }.getOrNull()

        // Null here means the parse threw or the body was empty, so the caller gets an error
        // without an exception. A JSON "[]" gives an empty list and counts as success.
        if (parsedResponse != null) {
            Result.Success(parsedResponse)
        } else {
            Result.Error(api.defaultErrorMessage)
        }

    } catch (e: Exception) {
        return@withContext Result.Error(api.defaultErrorMessage, e)
    }
}
