/*
 * Hosts either the lyrics or the karaoke fragment in its container, chosen by the launching
 * intent's action.
 */
package com.pelreto.infiny

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelreto.infiny.ui.lyrics.KaraokeFragment
import com.pelreto.infiny.ui.lyrics.LyricsFragment

class LyricsActivity : AppCompatActivity() {
    companion object {
        const val ACTION_KARAOKE = "action_karaoke"
        const val ACTION_LYRICS = "action_lyrics"
        const val EXTRA_SONG = "extra_song"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lyrics_activity)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that restored one.
        if (savedInstanceState == null) {
            // Any action other than ACTION_LYRICS, including none, shows karaoke.
            val fragment = when (intent.action) {
                ACTION_LYRICS -> LyricsFragment.newInstance()
                else -> KaraokeFragment.newInstance()
            }

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitNow()
        }
    }
}
