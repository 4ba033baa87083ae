/*
 * Fragment whose fullscreen-return and picture-in-picture-close hooks do nothing.
 */
package com.pelreto.infiny.ui.livevideo

import androidx.fragment.app.Fragment

class LiveVideoFragment : Fragment() {
    fun backFromFullscreen(timestamp: Int? = null) {}
    fun pipClosed() {}
}
