/*
 * A song as a Playable: title is its name and subtitle its artist, each empty rather than null.
 * menu holds the station's per-tab flag strings.
 */
package com.pelreto.infiny.codebase

/**
 * A song of the station's rotation. duration_seg is 0 when unknown.
 */
class Song : Playable() {
    var duration_seg: Int = 0
    var artist: String? = null
    var lyrics: String? = null
    var lyricsKaraoke: String? = null
    var epoch_start_karaoke: Int? = null
    var menu: SongMenu? = null

    override val title: String get() = name ?: ""
    override val subtitle: String get() = artist ?: ""
}

/**
 * The drawer tabs of the station; "1" turns a tab on.
 */
data class SongMenu(
    val canciones: String?,
    val programas: String?,
    val podcast: String?,
    val favoritos: String?,
    val notas: String?,
    val momentos: String?,
)
