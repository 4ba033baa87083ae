/*
 * Video feed entry where every field is nullable and duration is untyped.
 */
package com.pelreto.infiny.codebase

data class VideoFeedItem(
    val id: String?,
    val title: String?,
    val description: String?,
    val date: String?,
    val video_url: String?,
    val duration: Any?,
    val image_url: String?
)
