package com.pelreto.infiny

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.pelreto.infiny.MainActivity.DrawerTabsAdapter
import com.pelreto.infiny.MainActivity.SideMenuTab
import com.pelreto.infiny.MainActivity.TabAdapter

/**
 * Tabs to be displayed in the Navigation Drawer
 */
interface InfinyDrawerTabs {

    /**
     * @return DrawerTabsAdapter with the Fragments of the side menu tabs
     */
    fun <T> T.setupDrawerTabsAdapter() where T : Activity, T : InfinyDrawerTabs =
        DrawerTabsAdapter(SideMenuTab.flavorValues(), this as FragmentActivity)

    /**
     * @return TabAdapter with Tabs that will be displayed in this Activity
     */
    fun <T> T.setupTabsAdapter(drawerViewPager: ViewPager2) where T : Activity, T : InfinyDrawerTabs =
        TabAdapter(SideMenuTab.flavorValues()) { drawerViewPager.setCurrentItem(it) }
}
