/*
 * Subclassing TypeToken fixes PodcastShowResponse as a runtime Type for Gson.
 */
package com.pelreto.infiny.codebase

private class FeedShowsCallNonBlockingTypeToken : com.google.gson.reflect.TypeToken<PodcastShowResponse>() {}
