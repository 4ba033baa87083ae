/*
 * Each subclass fixes its type argument in the superclass signature, so .type gives Gson, for
 * example, List<PodcastFeedShow> instead of an erased List.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class IpInfoTypeToken : TypeToken<IPInfo>()

class RegisterFirTokenTypeToken : TypeToken<InfinyResponse>()

class PodcastFeedEpisodesTypeToken : TypeToken<List<PodcastFeedEpisode>>()

class PodcastFeedShowsTypeToken : TypeToken<List<PodcastFeedShow>>()

class AireNewsFeedTypeToken : TypeToken<AireNewsFeed>()

class InfinyAppConfigResponseTypeToken : TypeToken<InfinyAppConfigResponse>()
