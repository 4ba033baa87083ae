/*
 * Sends one HTTP request on the IO dispatcher and parses the body as InfinyAppConfigResponse with
 * Gson. The request carries the user agent and referer from api.localAppConfig, and carries the
 * access token only when one is given. Success depends only on whether the body parses, not on the
 * HTTP status.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun activeLiveShowRequest(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    token: String?
): Result<InfinyAppConfigResponse> = withContext(Dispatchers.IO) {
    try {
        val request = Request.Builder().apply {
            url(url)
            // OkHttp throws here if the body does not suit the method, for example null for POST.
            // The catch below turns that into an error.
            method(method, body)
            addHeader("User-Agent", api.localAppConfig.userAgent)
            addHeader("Referer", api.localAppConfig.referer)
            if (token != null) {
                addHeader("X-ACCESS-TOKEN", token)
            }
        }.build()

        val response = client.newCall(request).execute()
        // A missing body is thrown so it ends up in the catch with its cause attached.
        val json = response.body?.string() ?: throw Exception("Null response body")
        // Parse exceptions become null here, as does Gson's null for empty input, so both yield an
        // error without a cause.
        val parsedResponse = runCatching {
            Gson().fromJson<InfinyAppConfigResponse>(
                json,
                object : TypeToken<InfinyAppConfigResponse>() {}.type
            )
        }.getOrNull()

        if (parsedResponse != null) {
            Result.Success(parsedResponse)
        } else {
            Result.Error(api.defaultErrorMessage)
        }
    } catch (e: Exception) {
        return@withContext Result.Error(api.defaultErrorMessage, e)
    }
}
