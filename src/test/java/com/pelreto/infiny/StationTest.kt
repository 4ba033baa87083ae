/*
 * Gives the Robolectric tests a shared base. A station server is started once per test class, and
 * its URL goes into a system property before any test runs. Subclasses load the remote config with
 * loadConfig and start recording EventBus events with collectEvents. They call hostApp before
 * building activities that bind a media browser, and waitFor after anything that finishes on
 * another thread. The Sent object and the two shadow classes record the play, pause and custom
 * commands that activities issue, and forward them to a session callback when one is set.
 */
package com.pelreto.infiny

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import androidx.startup.InitializationProvider
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.pelreto.infiny.stubserver.StationServer
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Implementation
import android.support.v4.media.session.MediaSessionCompat
import android.os.ResultReceiver
import android.os.Bundle
import android.media.session.MediaController

/**
 * A test against the stand-in station server: it is started for the class and the app is pointed
 * at it before Robolectric creates the Application. Events posted on EventBus are collected once
 * [collectEvents] is called.
 */
abstract class StationTest {
    /**
     * The server is shared by every test instance of a class; being lateinit, it throws if read
     * before startServer has run.
     */
    companion object {
        lateinit var server: StationServer

        @JvmStatic @BeforeClass fun startServer() {
            server = StationServer.start(0)
            // @BeforeClass runs before Robolectric builds the Application for the class's first
            // test, so the app already sees this URL when it starts.
            System.setProperty("infiny.api.url", server.url())
        }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    /**
     * A thread-safe list, because events may be posted from background threads while waitFor reads
     * it on the test thread.
     */
    val events = CopyOnWriteArrayList<Any>()
    /**
     * Unix seconds as an Int, computed again on each read, so it moves during a test:
     * 1700000123456 ms reads as 1700000123.
     */
    val now get() = (System.currentTimeMillis() / 1000).toInt()

    /**
     * The parameter type is Any, so every event posted while registered lands in events, whatever
     * its type.
     */
    @Subscribe fun onEvent(event: Any) {
        events += event
    }

    fun collectEvents() = EventBus.getDefault().register(this)

    /**
     * Runs after every test, so an instance registered by collectEvents receives no events posted
     * during later tests.
     */
    @After fun stopCollecting() = EventBus.getDefault().unregister(this)

    /**
     * Unwraps a Result: a Success gives its data, and anything else fails the test with an
     * AssertionError that carries the Result itself, so its message shows in the failure.
     */
    fun <T> Result<T>.data(): T = (this as? Result.Success ?: throw AssertionError(this)).data

    /** The station's config, as LoadAppConfigActivity stores it. */
    fun loadConfig() {
        // Blocks the test thread until the request returns; a failed request throws from data()
        // before AppConfig is touched.
        AppConfig.shared.remote = runBlocking { InfinyRemoteAPI.shared.getConfig(null).data() }
    }

    /**
     * What a device does for the app and Robolectric leaves to the host: it creates the manifest's
     * providers, and binds the activities' media browsers to the player service.
     */
    fun hostApp(): DPSRadioPlayerService {
        // A device has one Application per process; Robolectric's next test has a new one, which
        // AndroidViewModels get only when the factory keeping the first is let go.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
        // PicassoProvider gives Picasso its context, and InitializationProvider runs the
        // androidx.startup initializers.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // On a device that provider runs before the app reads the time; here the app may have read it already.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
        // create() runs onCreate, so the service is set up before its binder is handed out.
        val player = Robolectric.buildService(DPSRadioPlayerService::class.java).create().get()
        // A later bindService for this component now connects at once to the binder the service
        // returns for the media-browser interface, which is the interface MediaBrowserCompat binds
        // with.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(player, DPSRadioPlayerService::class.java), player.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        return player
    }

    /** Runs the main looper while background work (network, the player's thread) goes on. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // A 20-second cap; on timeout, the assertion message lists the events that did arrive.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("waited for $what; events: $events", System.currentTimeMillis() < end)
            // idleFor advances the paused main looper's clock by 50 ms, running posted tasks and
            // any delayed ones that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Background threads run on wall-clock time, not on the looper's clock, so a real
            // sleep is needed to let them progress.
            Thread.sleep(20)
        }
    }
}

/**
 * Robolectric's framework MediaController passes no command on. These shadows keep what the
 * activities send through their media controllers, and pass it to [session] when a test sets it,
 * as a device's media session does.
 */
object Sent {
    /**
     * commands and extras stay index-aligned: pass appends to both, adding null when a command has
     * no arguments.
     */
    val commands = CopyOnWriteArrayList<String>()
    val extras = CopyOnWriteArrayList<Bundle?>()
    /**
     * While this is null, commands are only recorded.
     */
    var session: MediaSessionCompat.Callback? = null

    /**
     * call runs with the session as its receiver: pass("pause") { onPause() } records "pause" and
     * then calls session.onPause().
     */
    fun pass(command: String, args: Bundle? = null, call: MediaSessionCompat.Callback.() -> Unit) {
        commands += command
        extras += args
        session?.call()
    }

    /**
     * Sent is a process-wide object, so this is what empties its records and its session between
     * tests.
     */
    fun clear() {
        commands.clear()
        extras.clear()
        session = null
    }
}

/**
 * Only play and pause are replaced here; the other transport methods keep Robolectric's behaviour.
 */
@Implements(MediaController.TransportControls::class)
class PassingTransportControls {
    @Implementation fun play() = Sent.pass("play") { onPlay() }
    @Implementation fun pause() = Sent.pass("pause") { onPause() }
}

@Implements(MediaController::class)
class PassingMediaController : ShadowMediaController() {
    /**
     * The ResultReceiver is passed on unchanged, so a session that answers through cb reaches the
     * caller.
     */
    @Implementation fun sendCommand(command: String, args: Bundle?, cb: ResultReceiver?) =
        Sent.pass(command, args) { onCommand(command, args, cb) }
}
