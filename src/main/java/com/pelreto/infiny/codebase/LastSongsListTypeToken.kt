/*
 * Named Gson type token that keeps List<Song> visible at runtime despite erasure.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class LastSongsListTypeToken : TypeToken<List<Song>>()
