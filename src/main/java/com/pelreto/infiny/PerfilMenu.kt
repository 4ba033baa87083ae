/*
 * Entries of the profile menu; their declaration order sets each row's list position.
 */
package com.pelreto.infiny

enum class PerfilMenu {
	CANAL_E, NET_TV, PERFIL, CARAS, HORIZONTE
}
