/*
 * Drawer layout that stops intercepting touches landing on a registered list while the drawer
 * holding the registered navigation view is open, so those gestures reach the list. Until a pair
 * is registered through the set operator, it behaves like a plain drawer layout.
 */
package com.pelreto.infiny

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView

class DrawerLayoutHorizontalSupport(
    context: Context,
    attrs: AttributeSet?
) : DrawerLayout(context, attrs) {
    private var mRecyclerView: RecyclerView? = null
    private var mNavigationView: NavigationView? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val navigationView = mNavigationView
        // Returning false leaves the event to the children; every other case uses the default
        // drawer handling.
        if (navigationView != null && isInside(ev) && isDrawerOpen(navigationView)) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun isInside(event: MotionEvent): Boolean {
        return mRecyclerView?.let { recyclerView ->
            val viewLocation = IntArray(2)
            recyclerView.getLocationOnScreen(viewLocation)
            val top = viewLocation[1] // top edge of the list on screen

            event.x >= recyclerView.left && event.x <= recyclerView.right && event.y >= top && event.y <= recyclerView.height + top
        } ?: false // If no list is set, no touch counts as inside.
    }

    /**
     * Called as drawerLayout[navigationView] = recyclerView; passing nulls turns the special case
     * off.
     */
    operator fun set(navigationView: NavigationView?, recyclerView: RecyclerView?) {
        mRecyclerView = recyclerView
        mNavigationView = navigationView
    }
}
