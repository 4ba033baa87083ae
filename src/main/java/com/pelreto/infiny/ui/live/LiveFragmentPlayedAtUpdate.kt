/*
 * Shows the played-at string in its label, or hides the label when the value is null; an empty
 * string still leaves the label visible.
 */
package com.pelreto.infiny.ui.live

import android.view.View
import com.pelreto.infiny.databinding.LiveFragmentBinding

internal class LiveFragmentPlayedAtUpdate(private val model: LiveViewModel, private val binding: LiveFragmentBinding) : (String?) -> Unit {
    override fun invoke(playedAt: String?) {
        when (playedAt) {
            null -> binding.textviewPlayedAt.visibility = View.GONE
            else -> {
                binding.textviewPlayedAt.text = playedAt
                binding.textviewPlayedAt.visibility = View.VISIBLE
            }
        }
    }
}
