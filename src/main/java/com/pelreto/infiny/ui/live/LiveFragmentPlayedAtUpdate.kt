package com.pelreto.infiny.ui.live

import android.view.View
import com.pelreto.infiny.databinding.LiveFragmentBinding

internal class LiveFragmentPlayedAtUpdate(private val model: LiveViewModel, private val binding: LiveFragmentBinding) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        // Null hides the label. Any other string is shown as is, including an empty one.
        when (p1) {
            null -> binding.textviewPlayedAt.visibility = View.GONE
            else -> {
                binding.textviewPlayedAt.text = p1 as String
                binding.textviewPlayedAt.visibility = View.VISIBLE
            }
        }
    }
}
