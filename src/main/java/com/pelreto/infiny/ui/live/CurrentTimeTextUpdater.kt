/*
 * Writes each timeline current-time string into the current-time text view of the bound layout.
 */
package com.pelreto.infiny.ui.live

import com.pelreto.infiny.databinding.LiveFragmentBinding

internal class CurrentTimeTextUpdater(private val binding: LiveFragmentBinding) : (String) -> Unit {
    override fun invoke(timelineCurrentTime: String) {
        binding.textviewTimelineCurrentTime.text = timelineCurrentTime
    }
}
