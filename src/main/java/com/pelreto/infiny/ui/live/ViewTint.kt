/*
 * Applies one colour from the remote config to one view. The background flag picks the background
 * tint or the image tint.
 */
package com.pelreto.infiny.ui.live

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.extensions.parseHexColor

/**
 * Tints a view with the station's colours: the background with the secondary colour, or the image
 * with the primary colour. Without a remote config or a parseable colour the view is left as is.
 */
fun setTint(view: View, background: Boolean) {
    val colors = AppConfig.shared.remote?.colors
    // Returns early if the config, the colours, the chosen field or the parsed colour is null, so
    // no tint is ever cleared.
    val color = (if (background) colors?.secondary else colors?.primary)?.parseHexColor() ?: return
    if (background) {
        view.backgroundTintList = ColorStateList.valueOf(color)
    } else {
        (view as? ImageView)?.imageTintList = ColorStateList.valueOf(color)
    }
}
