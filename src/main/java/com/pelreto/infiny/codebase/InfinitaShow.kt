/*
 * Holds a show's four nullable text fields and its non-null episode list.
 */
package com.pelreto.infiny.codebase

data class InfinitaShow(
	val programa: String?,
	val programas__conduce: String?,
	val programas__horario: String?,
	val programas__imagen: String?,
	val episodios: List<InfinitaShowEpisode>
)
