package com.pelreto.infiny.ui.live

import android.content.res.ColorStateList
import android.graphics.Color
import com.pelreto.infiny.R

internal class FavouriteTintObserver(private val fragment: LiveFragment) : (Boolean?) -> Unit {
    override fun invoke(isFavourite: Boolean?) {
        // Only a true value gets the accent tint. False or null gives white.
        fragment.binding?.buttonFavourite?.imageTintList = ColorStateList.valueOf(when (isFavourite) {
            true -> fragment.resources.getColor(R.color.colorAccent)
            else -> Color.WHITE
        })
    }
}
