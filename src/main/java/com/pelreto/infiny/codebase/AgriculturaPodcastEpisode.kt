/*
 * Value holder for a podcast episode; every field is nullable and idPodcast accepts any type.
 */
package com.pelreto.infiny.codebase

data class AgriculturaPodcastEpisode(
    val nombre: String?,
    val titulo: String?,
    val podcast: String?,
    val fecha: String?,
    val fotoConductorGrande: String?,
    val idPodcast: Any?,
    val url: String?
)
