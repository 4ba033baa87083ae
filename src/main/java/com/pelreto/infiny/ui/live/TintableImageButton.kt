/*
 * Applies its tint once at construction through setTint, which passes this button and false to a
 * two-argument setTint.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

open class TintableImageButton(context: Context, attrs: AttributeSet?) :
    AppCompatImageButton(context, attrs) {

    init {
        setTint()
    }

    fun setTint() {
        setTint(this, false)
    }

}
