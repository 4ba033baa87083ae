package com.pelreto.infiny.ui.video

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.R
import com.pelreto.infiny.StationTest
import com.pelreto.infiny.codebase.AppConfig
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest : StationTest() {
    private lateinit var controller: ActivityController<VideoActivity>
    private val video get() = controller.get()
    private val playerView get() = video.findViewById<PlayerView>(R.id.playerview)!!
    private val player get() = playerView.player as ExoPlayer
    private val playedUrl get() = player.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Before fun setUp() {
        hostApp()
        loadConfig()
        // The device supports picture-in-picture.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
    }

    /** The Intent that Home's live video sends from its control with that id. */
    private fun fromHome(control: Int): Intent {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val homeVideo = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        homeVideo.findViewById<View>(R.id.playerview)!!.findViewById<View>(control)!!.performClick()
        return shadowOf(home).nextStartedActivity
    }

    private fun open(intent: Intent) {
        controller = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
    }

    private fun leaveFullscreen() = playerView.findViewById<View>(R.id.exo_fullscreen)!!.apply { assertEquals(View.VISIBLE, visibility) }.performClick()

    @Test fun fullscreenPlaysInLandscapeAndHandsBackWhereItStood() {
        val intent = fromHome(R.id.exo_fullscreen)
        open(intent)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)
        assertEquals(intent.getStringExtra("liveVideo"), playedUrl)
        // Home's live video starts from no timestamp: there is none to hand back.
        leaveFullscreen()
        assertEquals(Activity.RESULT_OK, shadowOf(video).resultCode)
        assertNull(shadowOf(video).resultIntent)

        val from = now - 3600
        open(intent.putExtra("fromTimestamp", from))
        waitFor("the video to play") { player.isPlaying }
        leaveFullscreen()
        assertTrue(video.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(video).resultCode)
        assertTrue(shadowOf(video).resultIntent.getIntExtra("resumeFromTimestamp", 0) in from..from + 60)
    }

    @Test fun pictureInPictureTogglesPlayingFromItsActionAndSwapsTheStream() {
        open(fromHome(R.id.exo_pip))
        assertTrue(video.isInPictureInPictureMode)
        assertTrue(InfinyApplication.shared!!.isRunningInPiP)
        waitFor("the video to play") { player.isPlaying }

        // The system shows the window with the activity's action.
        video.onPictureInPictureModeChanged(true, video.resources.configuration)
        val playPause = video.buildPipActions().actions.single().actionIntent
        playPause.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player.playWhenReady)
        playPause.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.playWhenReady)

        val other = AppConfig.shared.remote!!.live_video!![1]!!.url!!
        EventBus.getDefault().post(LoadVideoUrlToPipEvent(other))
        assertEquals(other, playedUrl)
        waitFor("the other stream to play") { player.isPlaying }

        // The window is closed: the flag is cleared and the screens that wait for it are told.
        collectEvents()
        video.onPictureInPictureModeChanged(false, video.resources.configuration)
        controller.pause().stop()
        assertFalse(InfinyApplication.shared!!.isRunningInPiP)
        assertTrue(events.single() is ExitedFromPipEvent)
        assertTrue(video.isFinishing)
    }

    @Test fun aStalledVideoIsRebuilt() {
        open(Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("liveVideo", server.url() + "stream/missing.m3u8"))
        waitFor("the error") { player.playerError != null }
        val stalled = player
        assertTrue(video.findViewById<View>(R.id.progressbar_live_video)!!.isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(stalled.isReleased)
        assertNotSame(stalled, player)

        // Stopped while it stalls, the screen builds no other player.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(player.isReleased)
    }
}
