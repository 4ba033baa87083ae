/*
 * Button that turns off all-caps text, sets the shared button background and calls the overridable
 * setTint during construction.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.pelreto.infiny.R

open class InfinyButton(context: Context, attrs:AttributeSet?): AppCompatButton(context, attrs) {
    init {
        isAllCaps = false
        setBackgroundResource(R.drawable.infiny_button_background)
        setTint()
    }
    /**
     * Because init calls this, an override runs before the subclass's own initializers.
     */
    open fun setTint() {
        setTint(this, true)
    }
}
