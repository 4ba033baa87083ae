/*
 * Holds three LiveData fields and loads nothing itself, so they stay unset until code outside sets
 * them.
 */
package com.pelreto.infiny.ui.lyrics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelreto.infiny.codebase.Song

/**
 * Holds the song passed to the lyrics screen, its plain lyric lines and its timed karaoke lines.
 */
class LyricsViewModel : ViewModel() {
    val song = MutableLiveData<Song?>()
    val lyrics = MutableLiveData<List<String>>()
    val lrcLyrics = MutableLiveData<List<LRCLine>>()
}
