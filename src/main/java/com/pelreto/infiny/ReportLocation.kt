/*
 * Screens a report can come from, each with a display description.
 */
package com.pelreto.infiny

enum class ReportLocation(
	val description: String
) {
	LOAD_APP_CONFIG("Pantalla de carga"), LIVE_RADIO("Radio en vivo")
}
