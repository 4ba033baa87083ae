/*
 * Performs one HTTP request on Dispatchers.IO and returns the body as an unparsed string. The
 * headers match the other feed helpers: User-Agent and Referer from LocalAppConfig, plus
 * X-ACCESS-TOKEN only for a non-null token.
 */
package com.pelreto.infiny.codebase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Returns the raw body text; failures, including a bad URL or method/body mismatch rejected by
 * OkHttp, become Result.Error.
 */
suspend inline fun CoroutineScope.cnnarFeedCallNonBlocking(
	url: String,
	client: OkHttpClient,
	infinyRemoteApi: InfinyRemoteAPI,
	httpMethod: String,
	requestBody: RequestBody?,
	token: String?
): Result<String> {
	return withContext(Dispatchers.IO) { try {
		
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
		if (token != null) builder.addHeader(
			"X-ACCESS-TOKEN",
			token
		)
		// The token header must be added before build(), because the built Request cannot be
		// changed.
		val request = builder.build()
		// A blocking call. After it, string() reads the whole body into memory and closes it, so
		// the response needs no separate close.
		val response = client.newCall(request).execute()
		// An error status such as 500 is a failure, not feed text.
		if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
		// Leer + parsear el body
		val body = response.body?.string()
		if (body != null) {
			Result.Success(data = body)
		} else {
			// Si no hay cuerpo, lo tratamos como error claro
			throw Exception("Null response body")
		}
	} catch (e: Exception) {
		// Also covers a missing body and any network or I/O exception, which is kept as the cause.
		Result.Error(infinyRemoteApi.defaultErrorMessage, e)
	} }
}
