package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/*
 * Executes the shows request with the OkHttp client and parses the body as a PodcastShowResponse.
 * A failed parse yields a Result.Error without exception; other errors yield a Result.Error
 * carrying the exception.
 */

suspend fun showsCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    token: String?
): Result<PodcastShowResponse> {
    return try {
        val builder = Request.Builder()
        builder.url(url)
        builder.method(method, body)
        builder.addHeader("User-Agent", api.localAppConfig.userAgent)
        builder.addHeader("Referer", api.localAppConfig.referer)
        if (token != null) {
            builder.addHeader("X-ACCESS-TOKEN", token)
        }
        val request = builder.build()

        val response = client.newCall(request).execute()
        // string() reads and closes the response.
        val json = response.body?.string() ?: throw Exception("Null response body")

        // PodcastShowResponse is not generic, so the token supplies the same Type a class literal
        // would.
        val type = ShowsTypeToken().type
        // Gson returns null for an empty body, and that is handled like a parse failure.
        val parsed = runCatching { Gson().fromJson<PodcastShowResponse>(json, type) }.getOrNull()

        if (parsed != null) Result.Success(parsed) else Result.Error(api.defaultErrorMessage)
    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
