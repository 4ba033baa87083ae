/*
 * Text view that takes its text color from the remote primary color, using black when any part is
 * null; parseColor throws on malformed strings.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.pelreto.infiny.codebase.AppConfig

class InfinyTextView(context: Context, attrs:AttributeSet?): AppCompatTextView(context, attrs) {
    init {
        this.setTextColor(Color.parseColor(AppConfig.shared.remote?.colors?.primary ?: "#000000"))
    }
}
