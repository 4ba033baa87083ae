/*
 * Follows the real start chain in Robolectric. With no remote config, the launch activity sends to
 * the config loader, which fetches the config from the test server and starts Home. Home then
 * shows the station's toolbar and bottom navigation.
 */
package com.pelreto.infiny

import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelreto.infiny.codebase.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartChainTest : StationTest() {
    @Test fun launchLoadsTheConfigThenHomeShowsTheStation() {
        hostApp()
        // The config is cleared after hostApp, so the launch finds none and has to go to the
        // loader.
        AppConfig.shared.remote = null
        val launch = Robolectric.buildActivity(LaunchCoordinatorActivity::class.java).setup().get()
        val toLoad = shadowOf(launch).nextStartedActivity
        assertEquals(LoadAppConfigActivity::class.java.name, toLoad.component?.className)

        // The config arrives from the server on a background thread, then Home is started.
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java, toLoad).setup().get()
        var toHome: Intent? = null
        // Polling is needed because the loader's request runs off the main thread. The captured
        // intent is the one Home is built with next.
        waitFor("Home to start") { shadowOf(load).nextStartedActivity?.also { toHome = it } != null }
        assertEquals(HomeActivity::class.java.name, toHome?.component?.className)
        assertEquals("romantica2", AppConfig.shared.remote?.slug)

        val home = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        // Idling lets the work Home posted during setup run before the toolbar is read.
        shadowOf(Looper.getMainLooper()).idle()
        val appBar = home.findViewById<Toolbar>(R.id.toolbar)!!
        assertTrue(appBar.isShown)
        assertEquals("Romántica", appBar.title)
        val bottomNavigation = home.findViewById<BottomNavigationView>(R.id.nav_view)!!
        assertTrue(bottomNavigation.isShown)
        assertEquals("Radio en vivo", bottomNavigation.menu.findItem(R.id.navigation_online_radio).title.toString())
    }
}
