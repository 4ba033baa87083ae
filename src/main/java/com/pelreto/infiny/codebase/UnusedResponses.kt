/*
 * Field-less model classes, plus CNNARChannel, which pairs a nullable title with a nullable list
 * of CNNARNewsItem.
 */
package com.pelreto.infiny.codebase

// Answers whose fields nothing reads.

class SegmentResponse

class StreamServer

class LegacyShowResponse

class LegacyPodcastResponse

class AgriculturaPodcastWrapper

class AgriculturaPodcastEpisodeWrapper

class CNNARNewsItem

data class CNNARChannel(val title: String?, val news: List<CNNARNewsItem>?)
