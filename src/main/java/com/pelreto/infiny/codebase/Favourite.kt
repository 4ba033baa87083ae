/*
 * Plain holders for a favourite flag and for a signed-in listener's images and session; every
 * field is nullable.
 */
package com.pelreto.infiny.codebase

/**
 * Whether the signed-in listener keeps item among the favourites.
 */
data class Favourite(val booleanIsFavourite: Boolean?, val item: Song?)

data class InfinyUserSession(val session: String?)

/**
 * A signed-in listener; session.session is the token the server reads in X-ACCESS-TOKEN.
 */
data class InfinyUser(val images: RemoteImage?, val session: InfinyUserSession?)
