/*
 * Groups app configuration values, nearly all nullable, and derives two flags from them on each
 * read. Only networks has a non-null type; var fields can be reassigned after construction.
 */
package com.pelreto.infiny.codebase

data class InfinyAppConfig(
	var name             : String?,
	var images_logo      : RemoteImage?,
	var images_cover     : RemoteImage?,
	var colors           : RemoteColors?,
	val now_playing           : NowPlaying?,
	val radio_default         : Song?,
	var timeline         : Timeline?,
	var timeline_new     : Timeline?,
	val networks         : SocialMediaNetwork,
	var liveVideoUrl        : String?,
	var newsFeed         : String?,
	val vast             : String?,
	var slug             : String?,
	var a222570ac2abcc48619ba35847fc10fa6           : String? = null,
	var a222570ac2abcc58619ba35847fc10fa7           : String? = null,
	val live_video              : List<InfinyLiveVideo>?,
	val active              : Boolean?,
	val lite        : Boolean?,
	var hashVersion      : Int?,
	val extra: String? = null,
) {
	/**
	 * Recomputed on every read: true only when radio_default and its menu are present and
	 * programas equals "1"; a null anywhere in the chain gives false.
	 */
	val showsEnabled: Boolean
		get () {
			return radio_default?.menu?.programas == "1"
		}

	/**
	 * Always false; it reads no field.
	 */
	val loginEnabled: Boolean
		get ()  {
			return false
		}
}
