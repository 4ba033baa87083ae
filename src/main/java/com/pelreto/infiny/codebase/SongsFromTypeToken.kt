/*
 * Captures SongHistoryResponse as the Gson type for parsing song replies.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class SongsFromTypeToken: TypeToken<SongHistoryResponse>()
