/*
 * Nullable pieces of the station's remote config: image sizes, colours, timeline URL templates,
 * social network links and live video entries.
 */
package com.pelreto.infiny.codebase

data class RemoteImage(val small: String?, val medium: String?, val large: String?)

/** Hex colours, "#RRGGBB". */
data class RemoteColors(val primary: String?, val secondary: String?)

class NowPlaying

/** Stream URL templates: go with {{epoch}}, capsule with {{start}} and {{end}}. */
data class Timeline(val go: String?, val capsule: String?)

data class SocialMediaNetwork(val facebook: String?, val twitter: String?, val instagram: String?)

data class InfinyLiveVideo(val name: String?, val url: String?)
