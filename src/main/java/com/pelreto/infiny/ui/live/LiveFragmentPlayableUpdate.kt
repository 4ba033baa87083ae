/*
 * Redraws the live screen's player area whenever a new Playable is emitted, and the Playable may
 * be null. Picasso loads the cover and a blurred backdrop, falling back to the remote default
 * radio image. Then the text, the lyrics and karaoke buttons, the skip icons, the timeline and the
 * progress bar are set. A PodcastShow with a non-blank file switches the controls to 15-second
 * skips and a seekbar, and triggers the fragment's progress sync. Last, it registers the favourite
 * tint observer, has the model sync the favourite and played-at state, and applies lite-mode
 * controls to items without a file.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.databinding.LiveFragmentBinding
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation

internal class LiveFragmentPlayableUpdate(
        private val binding: LiveFragmentBinding,
        private val fragment: LiveFragment,
        private val model: LiveViewModel,
        private val context: Context
) : (Playable?) -> Unit {
    override fun invoke(playable: Playable?) {
        // The item's own large image is used first; with no item or no image the default radio
        // image is used, and if both are null nothing is loaded.
        val cover = playable?.images?.large ?: AppConfig.shared.remote?.radio_default?.images?.large

        cover?.let {
            Picasso.get().load(it)
                    .placeholder(R.drawable.ic_infiny_placeholder)
                    .fit().into(binding.imageCover)
            Picasso.get().load(it)
                    .transform(BlurTransformation(context, 20, 1)).into(binding.imageBackgroundCover)
        }

        binding.textviewSongName.text = playable?.title
        // A PodcastShow shows its description, or its announcer when the description is null or
        // blank; every other type shows its subtitle, and a blank result hides the line.
        val artist = when (playable) {
            is PodcastShow -> if (playable.description.isNullOrBlank()) playable.announcer else playable.description
            else -> playable?.subtitle
        }
        binding.textviewSongArtist.visibility = if (artist.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.textviewSongArtist.text = artist

        // This is also true when both slugs are null, for example with no playable and no remote
        // config.
        val isDefaultPlayable = playable?.slug == AppConfig.shared.remote?.radio_default?.slug

        binding.imagebuttonPlayerLyrics.visibility = when (playable) {
            is Song -> when (!playable.lyrics.isNullOrBlank()) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            else -> View.GONE
        }

        binding.imagebuttonPlayerKaraoke.visibility = when (playable) {
            is Song -> when (!playable.lyricsKaraoke.isNullOrBlank()) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
            else -> View.GONE
        }

        // Only a PodcastShow with a non-blank file gives true; a Song or a null playable gives
        // false.
        val playableHasFile = (playable as? PodcastShow)?.file?.isNotBlank() == true

        binding.buttonPreviousTrack.setImageResource(when (playableHasFile) {
            true -> R.drawable.ic_infiny_playback_skip_15_seconds_backward
            else -> R.drawable.ic_infiny_playback_previous
        })

        binding.buttonNextTrack.setImageResource(when (playableHasFile) {
            true -> R.drawable.ic_infiny_playback_skip_15_seconds_forward
            else -> R.drawable.ic_infiny_playback_next
        })

        // The timeline is hidden for file podcasts and in lite mode; the current-time label copies
        // its visibility, so it must be set after this line.
        binding.timeline.visibility = if (playableHasFile || AppConfig.shared.remote?.lite == true) View.GONE else View.VISIBLE

        binding.textviewTimelineCurrentTime.visibility = binding.timeline.visibility

        binding.seekbarPlayableProgress.visibility = when (playableHasFile) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // The cast is safe because playableHasFile is only true for a PodcastShow.
        if (playableHasFile) {
            fragment.toggleNextTrackAvailable(true)
            fragment.syncPlayableProgress()
            binding.textviewPlayedAt.text = (playable as PodcastShow).date
            binding.textviewPlayedAt.visibility = View.VISIBLE
        }

        fragment.binding?.buttonFavourite?.visibility = if (playable is Song && !isDefaultPlayable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Favourite button tint for the current song.
        model.isSongFavourite.observe(
                fragment.viewLifecycleOwner,
                Observer(FavouriteTintObserver(fragment))
        )
        model.syncIsFavourite()

        // This will update the current song date time value.
        model.generatePlayedAt()

        // Share button.
        fragment.binding?.imagebuttonShare?.visibility = when (playableHasFile || AppConfig.shared.remote?.lite == true) {
            true -> View.GONE
            else -> View.VISIBLE
        }

        if (playableHasFile.not()) {
            fragment.toggleControlsForLite()
        }
    }
}
