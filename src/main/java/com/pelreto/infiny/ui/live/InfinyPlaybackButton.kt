/*
 * Image button that sets the shared button background, then passes itself and true to the
 * package-level setTint during construction.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.pelreto.infiny.R

open class InfinyPlaybackButton(context: Context, attrs:AttributeSet?): AppCompatImageButton(context, attrs) {
    init {
        setBackgroundResource(R.drawable.infiny_button_background)
        setTint()
    }

    /**
     * Not open, so subclasses cannot change the tinting.
     */
    fun setTint() {
        setTint(this, true)
    }
}
