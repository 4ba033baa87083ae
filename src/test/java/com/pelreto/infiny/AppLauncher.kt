/*
 * A single Robolectric test walks the app's start chain. It builds the launcher activity and runs
 * the main looper until that activity starts another or its visible text stops changing. It then
 * saves a picture and the texts, and follows the started intent to the next activity, up to ten
 * screens. The companion starts a local StationServer once per class when no API URL is set.
 * windows, picture and texts all rely on the same order: the activity's own window first, then its
 * showing dialogs.
 */
package com.pelreto.infiny

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.pelreto.infiny.stubserver.StationServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app as a device would, with Robolectric as its host (README, "Start the app"): the
 * launcher activity first, then each activity the app starts, with no taps. Each screen it reaches
 * is written to the folder -Dscreens (default "screens") as NN-Activity.png, with NN-Activity.txt
 * (the texts shown) and NN-Activity-dialog.png when dialogs show over it. Without
 * -Dinfiny.api.url, the stand-in server runs in-process.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    companion object {
        /**
         * It stays null when the API URL was given from outside, and then stopServer does nothing.
         */
        private var server: StationServer? = null

        // Before the Application is created, which reads the API setting.
        @JvmStatic @BeforeClass fun startServer() {
            if (System.getProperty("infiny.api.url") == null) {
                // Port 0 lets the server take any free port. Its URL then goes into the property
                // that the later println and the app read.
                server = StationServer.start(0)
                System.setProperty("infiny.api.url", server!!.url())
            }
        }

        @JvmStatic @AfterClass fun stopServer() {
            server?.stop()
        }
    }

    /**
     * It is created with the test instance, so the folder exists before any screen is written.
     * mkdirs leaves an existing folder as it is.
     */
    private val folder = File(System.getProperty("screens") ?: "screens").apply { mkdirs() }
    /**
     * This anonymous subclass only gives access to StationTest's hostApp, since this class does
     * not extend StationTest.
     */
    private val host = object : StationTest() {}

    @Test fun start() {
        println("App on ${System.getProperty("infiny.api.url")}; screens in ${folder.absolutePath}")
        host.hostApp()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // The loop stops after ten screens, so a chain that keeps starting activities still ends.
        while (intent != null && screen < 10) {
            // The class named by the intent's component is loaded by reflection. setup() then
            // brings it to a resumed, visible state before the loop waits on it.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            intent = null
            var texts = texts(activity)
            val start = System.currentTimeMillis()
            var still = start
            // The main looper runs while the network answers, until the screen starts another
            // or its texts stay the same for 8 s (60 s at most); then the screen is written.
            while (intent == null && System.currentTimeMillis().let { it - still < 8000 && it - start < 60_000 }) {
                // The looper's clock moves in 50 ms steps, with 20 ms of real sleep in between so
                // that network threads can post their answers.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
                // Intents with no component are left for the system to resolve. They are only
                // printed, because there is no class to build.
                shadowOf(activity).nextStartedActivity?.let { if (it.component == null) println("Not followed (the system's part): $it") else intent = it }
                // Any change in the text list restarts the 8 s quiet window. For example, if the
                // text last changes at 5 s, the screen is written at 13 s at the earliest.
                if (texts != texts(activity).also { texts = it }) still = System.currentTimeMillis()
            }
            write(activity, ++screen)
        }
    }

    /** The activity's window, then the dialogs shown over it. */
    private fun windows(activity: Activity) = listOf(activity.window) +
        ShadowDialog.getShownDialogs().filter { it.isShowing && it.ownerActivity == activity }.map { it.window!! }

    /** The screen alone, and with its dialogs (centred, dimmed behind) when it shows some. */
    private fun write(activity: Activity, screen: Int) {
        val name = "%02d-%s".format(screen, activity.javaClass.simpleName)
        val windows = windows(activity)
        picture(windows.take(1), "$name.png")
        if (windows.size > 1) picture(windows, "$name-dialog.png")
        File(folder, "$name.txt").writeText(texts(activity).joinToString("\n", postfix = "\n"))
        println("Screen $name")
    }

    private fun picture(windows: List<Window>, file: String) {
        // The bitmap takes the size of the activity window. Each later dialog window is centred
        // within it.
        val screen = windows[0].decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEachIndexed { i, window ->
            val view = window.decorView
            // Each dialog first darkens everything already drawn, so with two dialogs the activity
            // is darkened twice.
            if (i > 0) canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        File(folder, file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(activity: Activity): List<String> {
        fun walk(view: View): List<String> = when {
            !view.isShown -> emptyList()
            // Only non-blank text from a laid-out TextView (width above zero) is kept. Walking
            // stops at the first view that is not shown, so hidden subtrees add nothing.
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.width > 0 })
            view is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            else -> emptyList()
        }
        return windows(activity).flatMap { walk(it.decorView) }
    }
}
