/*
 * Issues a single HTTP call with localAppConfig headers and an optional token, and returns the
 * unparsed body string as Success. Exceptions, including a null body, are caught and wrapped.
 */
package com.pelreto.infiny.codebase

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun InfinyRemoteAPI.countRudoVodRequest(
    url: String,
    client: OkHttpClient,
    method: String = "GET",
    body: RequestBody? = null,
    token: String? = null,
): Result<String> = try {
    // OkHttp's method() throws for GET with a body or POST with a null body, and that exception
    // lands in the catch below.
    val reqBuilder = Request.Builder().url(url).method(method, body)
    reqBuilder.addHeader("User-Agent", localAppConfig.userAgent)
    reqBuilder.addHeader("Referer", localAppConfig.referer)
    token?.let { reqBuilder.addHeader("X-ACCESS-TOKEN", it) }
    val request = reqBuilder.build()
    val response = client.newCall(request).execute()
    val json = response.body?.string() ?: throw Exception("Null response body")

    Result.Success(json)
} catch (e: Exception) {
    Result.Error(defaultErrorMessage, e)
}
