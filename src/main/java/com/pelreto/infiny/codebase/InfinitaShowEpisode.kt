/*
 * Holds one episode's four text fields, each of which may be null.
 */
package com.pelreto.infiny.codebase

data class InfinitaShowEpisode(
	val url: String?,
	val titulo: String?,
	val fecha: String?,
	val iframe_rudo_src: String?
)
