package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class IpInfoTypeToken : TypeToken<IPInfo>()

class RegisterFirTokenTypeToken : TypeToken<InfinyResponse>()

class PodcastFeedEpisodesTypeToken : TypeToken<List<PodcastFeedEpisode>>()

class PodcastFeedShowsTypeToken : TypeToken<List<PodcastFeedShow>>()

class InfinyRemoteAPIGetAireFeedTypeToken : TypeToken<AireNewsFeed>()

class InfinyRemoteAPIGetCNNARFeedTypeToken : TypeToken<String>()

class InfinyRemoteAPIGetConfigTypeToken : TypeToken<InfinyAppConfigResponse>()

class InfinyRemoteAPIGetCooperativaFeedTypeToken : TypeToken<String>()
