/*
 * Gives Gson a reusable runtime type token for Song.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps Song readable at runtime despite erasure.
 */
class CurrentlyPlayedSongTypeToken: TypeToken<Song>() {}
