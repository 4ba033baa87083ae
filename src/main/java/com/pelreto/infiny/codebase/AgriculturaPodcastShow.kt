/*
 * Nullable three-field value holder; idProgramacion accepts a value of any type.
 */
package com.pelreto.infiny.codebase

data class AgriculturaPodcastShow(
    val idProgramacion: Any?,
    val programa: String?,
    val imgSlider: String?,
)
