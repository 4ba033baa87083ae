package com.pelreto.infiny.codebase

import com.google.gson.Gson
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
		// Header is added only when a token is given.
		if (token != null) request.addHeader(
			"X-ACCESS-TOKEN",
			token
		)
		val builtRequest = request.build()
		val response = client.newCall(builtRequest).execute()
		// Leer + parsear el body
		val body = response.body?.string()
		// Status code is not checked: any response with a body, error pages included, returns
		// Success.
		if (body != null) {
			// Always true, so no JSON parsing takes place.
			if (String::class == String::class) {
				Result.Success(data = body)
			} else {
				val gson = Gson()
				val parsed = runCatching {
					gson.fromJson<String>(
						body,
						CooperativaFeedTypeToken().type
					)
				}.getOrNull()
				parsed?.let { Result.Success(it) } ?: Result.Error(infinyRemoteApi.defaultErrorMessage)
			}
		} else {
			// Si no hay cuerpo, lo tratamos como error claro
			throw Exception("Null response body")
		}
	} catch (e: Exception) {
		Result.Error(infinyRemoteApi.defaultErrorMessage, e)
	} }
}
