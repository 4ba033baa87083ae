/*
 * One timed lyric line: seconds from song start, plus its text.
 */
package com.pelreto.infiny.ui.lyrics

data class LRCLine(
    val secondsTillFiring:Double,
    val lyricLine: String
    )
