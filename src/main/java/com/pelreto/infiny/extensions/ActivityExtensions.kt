/*
 * Styles activity chrome from the AppConfig.shared remote settings: bar and navigation colors,
 * drawer adapters and the navigation logo. Missing views, settings and colors are skipped, and
 * parseHexColor returns null for strings it can't parse.
 */
package com.pelreto.infiny.extensions

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.ui.live.TintableImageButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.Picasso

/**
 * A missing or unparsable primary color skips every step below.
 */
fun Activity.applyRemoteBarColor() {
    AppConfig.shared.remote?.colors?.primary?.parseHexColor()?.let { primaryColor ->
        findViewById<View>(R.id.constraint_layout_app_bar)
            ?.setBackgroundColor(primaryColor)
        (findViewById<View>(R.id.app_bar_layout)
            ?: findViewById<View>(R.id.toolbar))?.setBackgroundColor(primaryColor)
        // The drawer's hide-menu button re-tints itself through its own setTint.
        findViewById<ViewGroup?>(R.id.nav_view_drawer)
            ?.findViewById<TintableImageButton?>(R.id.imagebutton_hide_menu)?.setTint()
        window?.apply {
            // Without this flag the window does not draw the status bar background, so
            // statusBarColor would not show.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = primaryColor
        }
        // The secondary color is only checked for validity; the navigation tint uses the primary color
        AppConfig.shared.remote?.colors?.secondary?.parseHexColor()?.let {
            // Any exception from the lookup yields null, which leaves the bottom navigation
            // untinted.
            runCatching { findViewById<BottomNavigationView>(R.id.nav_view) }.getOrNull()
                ?.apply {
                    // The first matching state wins: selected or pressed items get the primary
                    // color, and other enabled items get dark gray.
                    val colorStates = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_enabled)
                        ), intArrayOf(
                            primaryColor,
                            primaryColor,
                            Color.DKGRAY
                        )
                    )
                    itemIconTintList = colorStates
                    itemTextColor = colorStates
                }
        }
    }
}

/**
 * Rebuilds the drawer pager adapter, then passes that pager to the tabs list adapter; nothing
 * happens without the drawer or the pager.
 */
fun InfinyDrawerActivity.refreshDrawerMenu() {
    findViewById<ViewGroup?>(R.id.nav_view_drawer)?.let { drawer ->
        drawer.findViewById<ViewPager2?>(R.id.drawer_view_pager)?.let { drawerViewPager ->
            drawerViewPager.adapter = setupDrawerTabsAdapter()
            drawer.findViewById<RecyclerView?>(R.id.recyclerview_tabs_options)?.adapter =
                setupTabsAdapter(drawerViewPager)
        }
    }
}

fun String.parseHexColor(addTransparency: Boolean = false): Int? = runCatching {
    // With addTransparency, every # is removed and B3 is prefixed, so "#FF0000" becomes
    // "#B3FF0000".
    Color.parseColor((if (addTransparency) "#B3" + this.replace("#", "") else this))
}.getOrNull()

/**
 * Skipped unless a small cover image is configured and the logo view exists.
 */
fun FragmentActivity.loadNavigationLogo() {
    AppConfig.shared.remote?.images_cover?.small?.let {
        findViewById<ImageView?>(R.id.imageview_navigation_logo)?.let { imageLogo ->
            Picasso.get().load(it).into(imageLogo)
        }
    }
}
