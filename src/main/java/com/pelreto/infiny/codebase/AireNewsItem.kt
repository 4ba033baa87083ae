/*
 * Nullable value holder for a news item with category and thumbnail lists.
 */
package com.pelreto.infiny.codebase

data class AireNewsItem(
    val title: String?,
    val homeTitle: String?,
    val categories: List<AireCategory>?,
    val thumbnails: List<AireImage>?,
    val shortUrl: String?,
)
