/*
 * Holds one podcast show; all four fields are nullable and id is untyped.
 */
package com.pelreto.infiny.codebase

data class PodcastFeedShow(
        val id: Any?,
        val title: String?,
        val description: String?,
        val image_path: String?
)
