package com.pelreto.infiny

import com.pelreto.infiny.codebase.PodcastShow

fun List<PodcastShow>.showForTimestamp(timestamp: Int): PodcastShow? {
    return this.find { show ->
        val epochStart = show?.epoch_start ?: 0
        val epochEnd = show?.epoch_end ?: 0
        // Both ends are inclusive. A null show or null bounds become 0..0, which matches only
        // timestamp 0. The first matching show wins.
        timestamp in epochStart..epochEnd // Check if timestamp is within show's time window
    }
}
