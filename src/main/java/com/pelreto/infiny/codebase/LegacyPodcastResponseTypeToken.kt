/*
 * Named Gson type token capturing LegacyPodcastResponse for reflective Gson deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class LegacyPodcastResponseTypeToken : TypeToken<LegacyPodcastResponse>()
