package com.pelreto.infiny

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.media.MediaBrowserServiceCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.pelreto.infiny.stubserver.StationServer
import com.squareup.picasso.PicassoProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    companion object {
        lateinit var server: StationServer

        @JvmStatic @BeforeClass fun startServer() {
            server = StationServer.start(0)
            System.setProperty("infiny.api.url", server.url())
        }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test fun launchLoadsTheConfigThenHomeShowsTheStation() {
        // A device creates the manifest's providers at start and binds Home to the player service;
        // Robolectric leaves both to the host.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val player = Robolectric.buildService(DPSRadioPlayerService::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(player, DPSRadioPlayerService::class.java), player.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        AppConfig.shared.remote = null
        val launch = Robolectric.buildActivity(LaunchCoordinatorActivity::class.java).setup().get()
        val toLoad = shadowOf(launch).nextStartedActivity
        assertEquals(LoadAppConfigActivity::class.java.name, toLoad.component?.className)

        // The config arrives from the server on a background thread, then Home is started.
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java, toLoad).setup().get()
        var toHome: Intent? = null
        repeat(100) {
            if (toHome == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                toHome = shadowOf(load).nextStartedActivity
            }
        }
        assertEquals(HomeActivity::class.java.name, toHome?.component?.className)
        assertEquals("romantica2", AppConfig.shared.remote?.slug)

        val home = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val appBar = home.findViewById<Toolbar>(R.id.toolbar)!!
        assertTrue(appBar.isShown)
        assertEquals("Romántica", appBar.title)
        val bottomNavigation = home.findViewById<BottomNavigationView>(R.id.nav_view)!!
        assertTrue(bottomNavigation.isShown)
        assertEquals("Radio en vivo", bottomNavigation.menu.findItem(R.id.navigation_online_radio).title.toString())
    }
}
