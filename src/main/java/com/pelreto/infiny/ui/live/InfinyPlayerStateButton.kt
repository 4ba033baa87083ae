/*
 * InfinyButton variant that replaces the parent's background with the player-state drawable, so
 * setTint runs twice during construction.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.util.AttributeSet

import com.pelreto.infiny.R

class InfinyPlayerStateButton(context: Context, attrs: AttributeSet?): InfinyButton(context, attrs) {
    init {
        setBackgroundResource(R.drawable.ic_player_state_button_background)
        setTint()
    }

    override fun setTint() {
        setTint(this, true)
    }
}
