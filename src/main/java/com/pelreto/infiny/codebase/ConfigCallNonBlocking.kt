/*
 * Fetches the station config and parses the JSON envelope with Gson into InfinyAppConfigResponse,
 * all on Dispatchers.IO. Exceptions thrown along the way become Result.Error with the exception as
 * cause. InfinyRemoteAPI.getConfig later unwraps the envelope's data, turning a null payload into
 * an Error as well.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Any failure, including a bad URL or a method/body mismatch rejected by OkHttp, becomes
 * Result.Error.
 */
suspend inline fun CoroutineScope.configCallNonBlocking(
	url: String,
	client: OkHttpClient,
	infinyRemoteApi: InfinyRemoteAPI,
	httpMethod: String,
	requestBody: RequestBody?,
	token: String?
): Result<InfinyAppConfigResponse> {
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
		// No token means no X-ACCESS-TOKEN header.
		if (token != null) builder.addHeader(
			"X-ACCESS-TOKEN",
			token
		)
		val request = builder.build()
		// Status codes are not looked at, so only the body decides the outcome: an error page that
		// Gson cannot read fails parsing.
		val response = client.newCall(request).execute()
		// Leer + parsear el body
		val body = response.body?.string()
		if (body != null) {
			val gson = Gson()
			val parsed = runCatching {
				// The type comes from InfinyAppConfigResponseTypeToken, whose subclass signature
				// keeps the type argument that a plain class literal would lose.
				gson.fromJson<InfinyAppConfigResponse>(
					body,
					InfinyAppConfigResponseTypeToken().type
				)
			}.getOrNull()
			// Gson returns null for an empty body; that and parse exceptions give an Error
			// with no cause.
			parsed?.let { Result.Success(it) } ?: Result.Error(infinyRemoteApi.defaultErrorMessage)
		} else {
			// Si no hay cuerpo, lo tratamos como error claro
			throw Exception("Null response body")
		}
	} catch (e: Exception) {
		Result.Error(infinyRemoteApi.defaultErrorMessage, e)
	} }
}
