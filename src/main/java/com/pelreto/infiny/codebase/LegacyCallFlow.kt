/*
 * Fetches a URL and emits its JSON body to a flow collector as a generic Gson tree of maps, lists
 * and primitives. It throws instead of returning an error value, and it runs on the collector's
 * own dispatcher.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Throws(Exception::class)
internal suspend fun legacyCallFlow(
    collector: FlowCollector<Any>, url: String, method: String, body: RequestBody, api: InfinyRemoteAPI, client: OkHttpClient
) {
    if (url.isNotBlank()) {
        val request = Request.Builder()
            .url(url)
            .method(method, body)
            .addHeader("User-Agent", api.localAppConfig.userAgent)
            .addHeader("Referer", api.localAppConfig.referer)
            .build()

        val response = client.newCall(request).execute()
        // A missing body and a parse that yields null both throw the shared default error.
        val responseBody = response.body?.string() ?: throw InfinyRemoteAPI.DEFAULT_ERROR

        val responseData = runCatching {
            Gson().fromJson<Any>(responseBody, LegacyCallFromJsonTypeToken().type)
        }.getOrNull() ?: throw InfinyRemoteAPI.DEFAULT_ERROR

        collector.emit(responseData)
    }
    else throw Exception("Blank url")
}
