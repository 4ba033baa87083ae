/*
 * Tests the start decisions and the screens around them. LaunchCoordinatorActivity picks the
 * battery screen, the config loader or Home. A failed load offers an e-mail report and a retry,
 * and the battery screen reacts to the restriction each time it resumes. Home's
 * battery-optimisation advice respects its don't-show-again setting, and a shared link is carried
 * through to Home, which starts a time-shift.
 */
package com.pelreto.infiny

import android.app.ActivityManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.ui.auth.signup.getDefaultPreferences
import com.pelreto.infiny.ui.battery.BatteryRestrictedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartupTest : StationTest() {
    /**
     * These are getters, so each use reads the current application and its ActivityManager shadow.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val activityManager get() = shadowOf(app.getSystemService(ActivityManager::class.java))

    /**
     * Builds the coordinator with the given intent, requires that it finishes at once, and returns
     * the intent it started, or null if it started none.
     */
    private fun launch(intent: Intent? = null): Intent {
        val launch = Robolectric.buildActivity(LaunchCoordinatorActivity::class.java, intent).setup().get()
        assertTrue(launch.isFinishing)
        return shadowOf(launch).nextStartedActivity
    }

    @Test fun launchGoesToTheBatteryScreenTheLoadingScreenOrHome() {
        // The checks come in this order: the restriction first, unless batteryRestriction is true
        // in the default preferences; then a missing remote config; then Home.
        activityManager.setBackgroundRestricted(true)
        assertEquals(BatteryRestrictedActivity::class.java.name, launch().component?.className)
        // Once the battery screen is dismissed, a missing config is loaded first.
        app.getDefaultPreferences().edit().putBoolean("batteryRestriction", true).commit()
        AppConfig.shared.remote = null
        assertEquals(LoadAppConfigActivity::class.java.name, launch().component?.className)
        loadConfig()
        assertEquals(HomeActivity::class.java.name, launch().component?.className)
    }

    @Test fun aFailedLoadOffersTheReportAndRetryLoadsAgain() {
        val api = InfinyRemoteAPI.shared
        // Opening a socket on port 0 and closing it at once gives a port that nothing listens on,
        // so every request to it fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        InfinyRemoteAPI.shared = InfinyRemoteAPI(api.localAppConfig.copy(baseUrl = "http://localhost:$closedPort/"))
        AppConfig.shared.remote = null
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup().get()
        val retry = load.findViewById<Button>(R.id.button_load_app_config_retry)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the binding's first frame
        // The wait ends once the failed load has left the retry button enabled with its retry
        // text.
        waitFor("the error") { retry.isEnabled && retry.text == "Reintentar" }

        // The report carries the redirector's diagnostic by e-mail; with no mail app, a toast says so.
        InfinyRemoteAPI.shared = api
        val report = load.findViewById<View>(R.id.button_report)!!
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // and the app shows that as the toast. With false, the chooser goes through and is
        // recorded.
        shadowOf(app).checkActivities(true)
        report.performClick()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Cliente de correo no disponible" }
        shadowOf(app).checkActivities(false)
        report.performClick()
        var chooser: Intent? = null
        waitFor("the e-mail") { shadowOf(load).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val email = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        val subject = email.getStringExtra(Intent.EXTRA_SUBJECT)!!
        // The subject must begin with the station, APP_VERSION, the store and the LOAD_APP_CONFIG
        // location's description. Anything after that prefix is not checked.
        assertTrue(subject, subject.startsWith("Alerta App Romantica2 Android $APP_VERSION Tienda googlePlay Vista ${ReportLocation.LOAD_APP_CONFIG.description}"))
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("Diagnóstico de red") && body.contains("User-Agent: ${api.localAppConfig.userAgent}") && body.contains("\nDPSID: "))

        // Events are collected only from this point, so the check at the end sees what the retry
        // posted.
        collectEvents()
        retry.performClick()
        var home: Intent? = null
        waitFor("Home") { shadowOf(load).nextStartedActivity?.also { home = it } != null }
        assertEquals(HomeActivity::class.java.name, home?.component?.className)
        val config = AppConfig.shared.remote!!
        assertSame(config, (app as InfinyApplication).strongRemoteAppConfig)
        assertTrue(events.any { it === config.radio_default })
    }

    @Test fun theBatteryScreenOpensSettingsAndGoesOnOnceUnrestrictedOrIgnored() {
        activityManager.setBackgroundRestricted(true)
        // The screen is built from the intent the coordinator started, as on a real launch.
        val screen = Robolectric.buildActivity(BatteryRestrictedActivity::class.java, launch()).setup()
        val battery = shadowOf(screen.get())
        screen.get().findViewById<View>(R.id.button_go_to_settings)!!.performClick()
        val settings = battery.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        // Back from the settings, still restricted: the screen stays; lifted: the start goes on.
        screen.pause().resume()
        assertNull(battery.nextStartedActivity)
        activityManager.setBackgroundRestricted(false)
        screen.pause().resume()
        // Once the restriction is lifted, the screen restarts the chain at
        // LaunchCoordinatorActivity and finishes itself.
        assertEquals(LaunchCoordinatorActivity::class.java.name, battery.nextStartedActivity.component?.className)
        assertTrue(screen.get().isFinishing)

        // From the live radio, "Ignorar" is kept and the screen just closes.
        activityManager.setBackgroundRestricted(true)
        // With the liveRadio extra, Ignorar saves batteryRestriction and closes the screen without
        // starting anything.
        val fromLive = Robolectric.buildActivity(BatteryRestrictedActivity::class.java,
            Intent(app, BatteryRestrictedActivity::class.java).putExtra("liveRadio", true)).setup().get()
        fromLive.findViewById<View>(R.id.button_ignore)!!.performClick()
        assertTrue(app.getDefaultPreferences().getBoolean("batteryRestriction", false))
        assertNull(shadowOf(fromLive).nextStartedActivity)
        assertTrue(fromLive.isFinishing)
    }

    /**
     * The advice dialog shows on Home's first start. Its negative button or an existing exemption
     * keeps it away, and it always shows when asked for from the button.
     */
    @Test fun homeAdvisesOnBatteryOptimisationUntilToldNotTo() {
        loadConfig()
        hostApp()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Idles first so any pending dialog transaction has run. Returns null when the fragment or
        // its dialog is gone.
        fun advice(): AlertDialog? {
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = home.supportFragmentManager.findFragmentByTag(SuggestIgnoreBatteryOptimizationDialogFragment.TAG)
            return (fragment as? DialogFragment)?.dialog as? AlertDialog
        }
        assertTrue(advice()!!.isShowing)
        // The negative button dismisses the dialog and sets
        // KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED, so the plain call below shows nothing.
        advice()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertNull(advice())
        assertTrue(home.getDefaultPreferences().getBoolean(KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED, false))
        home.showIgnoreBatteryOptimizationDialog()
        assertNull(advice())
        // From the button it is always shown, without "don't show again".
        home.showIgnoreBatteryOptimizationDialog(true)
        assertEquals("Cerrar", advice()!!.getButton(DialogInterface.BUTTON_NEUTRAL).text)
        assertFalse(advice()!!.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        // Its first button opens the system's list of battery optimisations, as a device has it.
        val optimisations = ComponentName("com.android.settings", "BatteryOptimizations")
        shadowOf(app.packageManager).addActivityIfNotPresent(optimisations)
        shadowOf(app.packageManager).addIntentFilterForActivity(optimisations,
            IntentFilter(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(app).checkActivities(true)
        // Clears intents started earlier, so the next one read is the button's.
        shadowOf(home).clearNextStartedActivities()
        advice()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(home).nextStartedActivity?.action)

        // An app already exempt is not advised.
        home.getDefaultPreferences().edit().clear().commit()
        shadowOf(home.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(home.packageName, true)
        home.showIgnoreBatteryOptimizationDialog()
        assertNull(advice())
    }

    /**
     * A player link with a time one hour ago resolves to the coordinator and passes unchanged
     * through the loader to Home. Home then moves the timeline off the synced live edge.
     */
    @Test fun aSharedLinkReachesHomeWhichPlaysFromItsTime() {
        hostApp()
        AppConfig.shared.remote = null
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/player/romantica2/${now - 3600}"))
        assertEquals(LaunchCoordinatorActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java, launch(link)).setup().get()
        var toHome: Intent? = null
        waitFor("Home to start") { shadowOf(load).nextStartedActivity?.also { toHome = it } != null }
        assertEquals(Intent.ACTION_VIEW, toHome!!.action)
        assertEquals(link.data, toHome!!.data)
        assertTrue(TimelineSongsManager.shared.isSynced)
        // Once the player is connected, Home asks it to play from the link's time, off the live edge.
        Robolectric.buildActivity(HomeActivity::class.java, toHome).setup()
        // isSynced turning false is the only sign of the time-shift checked here. The time used is
        // not compared.
        waitFor("the time-shift") { !TimelineSongsManager.shared.isSynced }
    }
}
