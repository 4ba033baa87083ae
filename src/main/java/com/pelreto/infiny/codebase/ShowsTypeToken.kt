package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * Small helper to encapsulate the TypeToken used when parsing the Podcast Shows
 */
class ShowsTypeToken : TypeToken<PodcastShowResponse>() {}
