/*
 * Holds one podcast episode; every field is nullable and id, duration and program_id are untyped.
 */
package com.pelreto.infiny.codebase

data class PodcastFeedEpisode(
        val id: Any?,
        val title: String?,
        val description: String?,
        val audio_url: String?,
        val duration: Any?,
        val image_url: String?,
        val program_id: Any?,
)
