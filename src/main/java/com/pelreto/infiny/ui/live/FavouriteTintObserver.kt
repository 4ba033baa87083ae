package com.pelreto.infiny.ui.live

import android.content.res.ColorStateList
import com.pelreto.infiny.R

internal class FavouriteTintObserver(private val fragment: LiveFragment) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        // Only a true value gets the accent tint. False or null gives -1, which is opaque white as
        // an ARGB int.
        fragment.binding?.buttonFavourite?.imageTintList = ColorStateList.valueOf(when (p1) {
            true -> fragment.resources.getColor(R.color.colorAccent)
            else -> -1
        })
    }
}
