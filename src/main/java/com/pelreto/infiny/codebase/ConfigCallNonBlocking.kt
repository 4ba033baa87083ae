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
		// No token means no X-ACCESS-TOKEN header.
		if (token != null) request.addHeader(
			"X-ACCESS-TOKEN",
			token
		)
		val builtRequest = request.build()
		val response = client.newCall(builtRequest).execute()
		// Leer + parsear el body
		val body = response.body?.string()
		if (body != null) {
			// False for InfinyAppConfigResponse, so the body always goes through Gson.
			if (InfinyAppConfigResponse::class == String::class) {
				@Suppress("UNCHECKED_CAST") Result.Success(data = body as InfinyAppConfigResponse)
			} else {
				val gson = Gson()
				val parsed = runCatching {
					gson.fromJson<InfinyAppConfigResponse>(
						body,
						InfinyAppConfigResponseTypeToken().type
					)
				}.getOrNull()
				// Gson returns null for an empty body; that and parse exceptions give an Error
				// with no cause.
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
