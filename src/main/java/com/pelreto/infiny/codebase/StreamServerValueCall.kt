/*
 * Sends one HTTP request carrying the app's User-Agent and Referer headers and an optional access
 * token, waits on the response, and decodes its body as a StreamServer with Gson. Send or read
 * failures become an Error carrying the exception, while a decode that fails or yields null
 * becomes an Error without one.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun streamServerValueCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    methodBody: RequestBody,
    token: String?
): Result<StreamServer> {
    return try {
        val request = Request.Builder().apply {
            url(url)
            // methodBody cannot be null here, so OkHttp rejects GET or HEAD at this call and the
            // catch turns that into an Error.
            method(method, methodBody)
            addHeader("User-Agent", api.localAppConfig.userAgent)
            addHeader("Referer", api.localAppConfig.referer)
            token?.let {
                addHeader("X-ACCESS-TOKEN", it)
            }
        }.build()
        val call = client.newCall(request)
        val response = call.execute()
        val responseString = response.body?.string()
            ?: throw Exception("Null response body")
        // Parse safely using runCatching
        val result = runCatching {
            Gson().fromJson<StreamServer?>(responseString, object : TypeToken<StreamServer?>() {}.type)
        }.getOrNull()
        if (result != null) {
            Result.Success(result)
        } else {
            Result.Error(api.defaultErrorMessage)
        }
    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
