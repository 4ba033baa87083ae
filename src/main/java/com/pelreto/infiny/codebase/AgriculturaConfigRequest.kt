/*
 * Sends one HTTP request through the supplied OkHttp client, adding the User-Agent and Referer
 * values from localAppConfig and an optional X-ACCESS-TOKEN header. Gson then decodes the response
 * body into a list of InfinyAppConfigResponse. Any exception thrown along the way, or a body that
 * cannot be decoded, turns into Result.Error with defaultErrorMessage.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun InfinyRemoteAPI.agriculturaConfigRequest(
    url: String,
    client: OkHttpClient,
    method: String = "GET",
    body: RequestBody? = null,
    token: String? = null,
): Result<List<InfinyAppConfigResponse>> = try {
    val reqBuilder = Request.Builder().url(url).method(method, body)
    reqBuilder.addHeader("User-Agent", localAppConfig.userAgent)
    reqBuilder.addHeader("Referer", localAppConfig.referer)
    token?.let { reqBuilder.addHeader("X-ACCESS-TOKEN", it) }
    val request = reqBuilder.build()
    val response = client.newCall(request).execute()
    val json = response.body?.string() ?: throw Exception("Null response body")
    val type = object : TypeToken<List<InfinyAppConfigResponse>>() {}.type
    // If the JSON is malformed or is a literal null, this yields null and becomes Result.Error
    // without an attached exception, unlike the catch branch below.
    runCatching { Gson().fromJson<List<InfinyAppConfigResponse>>(json, type) }.getOrNull()?.let {
        Result.Success(it)
    } ?: Result.Error(defaultErrorMessage)
} catch (e: Exception) {
    Result.Error(defaultErrorMessage, e)
}
