/*
 * Response payload with a nullable list of songs, extending InfinyResponse.
 */
package com.pelreto.infiny.codebase

data class SongHistoryResponse(
    val data: List<Song>?
) : InfinyResponse()
