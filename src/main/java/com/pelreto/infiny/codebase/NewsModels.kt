/*
 * Data holders for the news endpoints. InfinyRemoteAPI fills them with Gson and reshapes some of
 * them: home posts become HomeSection lists grouped by category, and AireNewsFeed is unwrapped to
 * its widgets. The Aire image classes nest as AireImage files, each file a size label with a URL.
 */
package com.pelreto.infiny.codebase

data class InfinyNewsCategory(val name: String?)

/** title and description hold HTML. */
data class InfinyNewsItem(
    val url: String?,
    val title: String?,
    val description: String?,
    val image: RemoteImage?,
    val categories: List<InfinyNewsCategory>?,
)

data class IPInfo(val isForeignTraffic: Boolean?)

/** prontus_foto640 is a path on the media host. */
data class CooperativaNewsItem(
    val title: String,
    val prontus_horap: String?,
    val prontus_foto640: String?,
    val link: String?,
)

/**
 * One card of a home section, copied field by field from an AgriculturaPost.
 */
data class SectionEntry(val title: String?, val subtitle: String?, val date: String?, val image: String?, val url: String?)

/**
 * title is the shared category of its entries; posts without a category form a section whose title
 * is null.
 */
data class HomeSection(val title: String?, val entries: List<SectionEntry>?)

/** A post of the home feed; category names the section it is shown in. */
data class AgriculturaPost(
    val category: String?,
    val title: String?,
    val subtitle: String?,
    val date: String?,
    val image: String?,
    val url: String?,
)

data class EditorialEntry(val imagen_src: String?, val titulo: String?, val url: String?)

data class AireMenuItem(val name: String?)

data class AireCategory(val name: String?)

/** size is "Grande", "Chico"… */
data class AireImageFile(val size: String?, val url: String?)

data class AireImage(val files: List<AireImageFile?>?)

data class AireAuthor(val name: String?, val images: List<AireImageFile>?)

data class AireNewsFeed(val widgets: List<InfinyRemoteAPI.AireWidgetWrapper?>?)

class Mood

class NewsItem
