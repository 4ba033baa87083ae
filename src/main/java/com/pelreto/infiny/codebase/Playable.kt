/*
 * Base for playable entries, holding mutable shared metadata that subclasses complete with their
 * own title and subtitle.
 */
package com.pelreto.infiny.codebase

abstract class Playable {

    var externalApiId: String? = null
    var externalApiParentId: String? = null
    var slug: String? = null
    var name: String? = null
    var slug_program: String? = null
    var key: String? = null
    var name_program: String? = null
    var epoch_start: Int? = null
    var type: String? = null
    var images: RemoteImage? = null
    var favourite: Favourite? = null

    abstract val title: String
    abstract val subtitle: String

    /**
     * Concatenates three nullable values, so a null part appears as the text null: slug a, name b,
     * epoch_start 5 gives ab5.
     */
    val id: String
        get() = slug+name+epoch_start
}
