package com.pelreto.infiny.codebase

// Answers of helpers that no job calls; nothing reads their fields.

class SegmentResponse

class StreamServer

class LegacyShowResponse

class LegacyPodcastResponse

class AgriculturaPodcastWrapper

class AgriculturaPodcastEpisodeWrapper

class CNNARNewsItem

data class CNNARChannel(val title: String?, val news: List<CNNARNewsItem>?)
