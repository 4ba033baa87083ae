/*
 * Gson targets for enveloped answers: each subclass holds its payload in a nullable data field,
 * which is null when the answer lacks it.
 */
package com.pelreto.infiny.codebase

/**
 * The envelope of the server's JSON answers; each subclass carries its data.
 */
open class InfinyResponse

data class InfinyAppConfigResponse(val data: InfinyAppConfig?) : InfinyResponse()

data class PodcastShowResponse(val data: List<PodcastShow>?) : InfinyResponse()

data class FavouriteResponse(val data: List<Favourite?>?) : InfinyResponse()
