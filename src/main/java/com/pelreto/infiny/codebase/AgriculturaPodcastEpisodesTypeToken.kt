/*
 * Gson type token for decoding a JSON array into List<AgriculturaPodcastEpisodeWrapper>.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class AgriculturaPodcastEpisodesTypeToken :
    TypeToken<List<AgriculturaPodcastEpisodeWrapper>>()
