package com.pelreto.infiny.codebase

import com.google.gson.Gson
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
		
		val request = Request.Builder()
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
		if (token != null) request.addHeader(
			"X-ACCESS-TOKEN",
			token
		)
		val builtRequest = request.build()
		val response = client.newCall(builtRequest).execute()
		// An error status such as 500 is a failure, not feed text.
		if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
		// Leer + parsear el body
		val body = response.body?.string()
		if (body != null) {
			// Always true, so the body text is returned unparsed.
			if (String::class == String::class) {
				Result.Success(data = body)
			} else {
				val gson = Gson()
				val parsed = runCatching {
					gson.fromJson<String>(
						body,
						CNNARFeedTypeToken().type
					)
				}.getOrNull()
				parsed?.let { Result.Success(it) } ?: Result.Error(infinyRemoteApi.defaultErrorMessage)
			}
		} else {
			// Si no hay cuerpo, lo tratamos como error claro
			throw Exception("Null response body")
		}
	} catch (e: Exception) {
		// Also covers a missing body and any network or I/O exception, which is kept as the cause.
		Result.Error(infinyRemoteApi.defaultErrorMessage, e)
	} }
}
