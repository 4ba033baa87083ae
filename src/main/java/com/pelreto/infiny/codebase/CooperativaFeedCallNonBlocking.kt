/*
 * Runs one HTTP request through OkHttp on Dispatchers.IO and hands back the raw body text. Parsing
 * into news items happens afterwards, in InfinyRemoteAPI.getCooperativaNews. User-Agent and
 * Referer come from LocalAppConfig.
 */
package com.pelreto.infiny.codebase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Returns the raw body text; any failure becomes Result.Error with defaultErrorMessage.
 */
suspend inline fun CoroutineScope.cooperativaFeedCallNonBlocking(
	url: String,
	client: OkHttpClient,
	infinyRemoteApi: InfinyRemoteAPI,
	httpMethod: String,
	requestBody: RequestBody?,
	token: String?
): Result<String> {
	return withContext(Dispatchers.IO) { try {
		
		// url() throws IllegalArgumentException for a malformed address, and the catch below also
		// turns that into an Error.
		val builder = Request.Builder()
			.url(url)
			.method(httpMethod, requestBody)
			.addHeader(
				"User-Agent",
				infinyRemoteApi.localAppConfig.userAgent
			)
			.addHeader(
				"Referer",
				infinyRemoteApi.localAppConfig.referer
			)
		// Header is added only when a token is given.
		if (token != null) builder.addHeader(
			"X-ACCESS-TOKEN",
			token
		)
		val request = builder.build()
		// Blocks until headers arrive. An IOException here, such as a timeout or a refused
		// connection, lands in the catch below with its cause kept.
		val response = client.newCall(request).execute()
		// Leer + parsear el body
		val body = response.body?.string()
		// Status code is not checked: any response with a body, error pages included, returns
		// Success.
		if (body != null) {
			Result.Success(data = body)
		} else {
			// Si no hay cuerpo, lo tratamos como error claro
			throw Exception("Null response body")
		}
	} catch (e: Exception) {
		Result.Error(infinyRemoteApi.defaultErrorMessage, e)
	} }
}
