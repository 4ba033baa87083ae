/*
 * Checks what the application sets up on start: the shared instance, the local config that the
 * remote API shares, and the user agent built from it. It also covers the toast shown under
 * background restriction and the DPS id fetched from the server.
 */
package com.pelreto.infiny

import android.app.ActivityManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.DPSIdManager
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.ui.auth.signup.getDefaultPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InfinyApplicationTest : StationTest() {
    @Test fun startSetsUpTheLocalConfigAndTheApiOnTheServer() {
        val app = RuntimeEnvironment.getApplication() as InfinyApplication
        assertSame(app, InfinyApplication.shared)
        val local = AppConfig.shared.local!!
        assertSame(local, InfinyRemoteAPI.shared.localAppConfig)
        assertEquals("romantica2", local.slug)
        assertEquals(server.url(), local.baseUrl)
        // The user agent carries the id kept in the default preferences.
        val uuid = app.getDefaultPreferences().getString("uuidKey", null)!!
        // Only the prefix and the id part are fixed. The device part after them varies, so it is
        // not compared.
        assertTrue(local.userAgent, local.userAgent.startsWith("Romantica/3.4.4(Infiny)-Android "))
        assertTrue(local.userAgent.contains("/APPandroid-$uuid -Device: "))
        assertEquals(local.userAgent, InfinyUserAgent.shared.agent(app))
    }

    @Test fun aBackgroundRestrictedStartShowsAToast() {
        val app = RuntimeEnvironment.getApplication() as InfinyApplication
        shadowOf(app.getSystemService(ActivityManager::class.java)).setBackgroundRestricted(true)
        // onCreate is run a second time by hand, because the application was created before the
        // restriction was set.
        app.onCreate()
        assertEquals("Restricted", ShadowToast.getTextOfLatestToast())
    }

    @Test fun dpsIdIsFetchedAndKept() {
        val app = RuntimeEnvironment.getApplication() as InfinyApplication
        var id = DPSIdManager.shared.id(app)
        // Polls up to 50 times, 100 ms apart, which gives the fetch about 5 s before assertNotNull
        // fails.
        repeat(50) { if (id == null) Thread.sleep(100).also { id = DPSIdManager.shared.id(app) } }
        assertNotNull(id)
        // urlId returns the same id wrapped as a query string.
        assertEquals("?dpsid=$id", DPSIdManager.shared.urlId(app))
    }
}
