/*
 * Maps each radio player state onto the live screen's controls: status text, the play, pause or
 * reload icon, the timeline animation and the back-to-live button. Every call first hides that
 * button, refreshes the played-at time and cancels the podcast progress job. Because of that
 * reset, only a PLAYING state for a file-backed item starts the job again.
 */
package com.pelreto.infiny.ui.live

import android.util.Log
import android.view.View
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.databinding.LiveFragmentBinding
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.services.getDescription

internal class LiveFragmentPlayerStateUpdate(
        private val binding: LiveFragmentBinding,
        private val model: LiveViewModel,
        private val fragment: LiveFragment
) : (DPSRadioPlayerState?) -> Unit {
    override fun invoke(state: DPSRadioPlayerState?) {
        binding.buttonBackToLive.visibility = View.GONE

        model.generatePlayedAt()

        fragment.cancelUpdatePlayableProgress()

        // A null state and any state not listed fall to the else branch, which only logs, but the
        // reset steps above have already run.
        when (state) {
            DPSRadioPlayerState.LOADING -> {
                binding.buttonPlayerState.text = state.getDescription()
                binding.timeline.stopAnimation()
            }
            DPSRadioPlayerState.PLAYING -> {
                // The checks run in order: a file-backed item wins over sync status, and only a
                // synced live stream shows the state's own description.
                binding.buttonPlayerState.text = when {
                    fragment.playableHasFile -> "  Volver a radio"
                    TimelineSongsManager.shared.isSynced -> state.getDescription()
                    else -> "  Volver al vivo"
                }
                binding.infinyPlaybackButton.setImageResource(R.drawable.infiny_playback_pause)
                binding.buttonBackToLive.performClick()
                // The button becomes visible for file podcasts or when the timeline is out of
                // sync, which undoes the GONE set at the top; the click above fires whatever this
                // outcome is.
                binding.buttonBackToLive.visibility = when {
                    fragment.playableHasFile -> View.VISIBLE
                    TimelineSongsManager.shared.isSynced.not() -> View.VISIBLE
                    else -> View.GONE
                }
                binding.timeline.startAnimation()
                if (fragment.playableHasFile) {
                    fragment.startUpdatePlayableProgressJob()
                }
            }
            DPSRadioPlayerState.PAUSED, DPSRadioPlayerState.IDLE -> {
                binding.buttonPlayerState.text = state.getDescription()
                binding.infinyPlaybackButton.setImageResource(R.drawable.infiny_playback_play)
                binding.timeline.stopAnimation()
            }
            DPSRadioPlayerState.NETWORK_INTERRUPTED, DPSRadioPlayerState.FAILED -> {
                binding.buttonPlayerState.text = "Offline"
                binding.infinyPlaybackButton.setImageResource(R.drawable.infiny_playback_reload)
                binding.timeline.stopAnimation()
            }
            DPSRadioPlayerState.ENDED -> {
                binding.buttonPlayerState.text = "Detenido"
                binding.infinyPlaybackButton.setImageResource(R.drawable.infiny_playback_reload)

                // ENDED syncs the progress once, because the job was cancelled above and is not
                // restarted here.
                fragment.syncPlayableProgress()
            }
            else -> Log.d(LiveFragment.TAG, "Radio state not handled")
        }
    }
}
