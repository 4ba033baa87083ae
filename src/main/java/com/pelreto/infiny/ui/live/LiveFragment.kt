package com.pelreto.infiny.ui.live

import android.content.res.Resources
import android.support.v4.media.session.MediaControllerCompat
import android.util.TypedValue
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import java.util.concurrent.TimeUnit

const val CAROLINA_DANCE_ID = "carolinadance"
val radioStations = listOf<String>()

val Int.dpTyped : Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Scales by density over the 160 dpi baseline using system metrics; 10 at 480 dpi gives 30.
 * Truncates toward zero.
 */
val Int.dpToPixel : Int
    get() = (this * (Resources.getSystem().displayMetrics.densityDpi / 160f)).toInt()

/**
 * Inverse of dpToPixel; 30 at 480 dpi gives 10.
 */
val Int.toDP: Int
    get() = (this / (Resources.getSystem().displayMetrics.densityDpi / 160f)).toInt()

/**
 * Hours wrap at 24. For example, 3,725,000 ms gives "1:02:05", 65,000 ms gives "01:05", and under
 * one second gives "00:00".
 */
fun formatToDigitalClock(milliSeconds: Long) : String {
    val hour = TimeUnit.MILLISECONDS.toHours(milliSeconds).toInt() % 24
    val minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds).toInt() % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds).toInt() % 60

    return when {
        hour > 0 -> String.format("%d:%02d:%02d", hour, minutes, seconds)
        minutes > 0 -> String.format("%02d:%02d", minutes, seconds)
        seconds > 0 -> String.format("00:%02d", seconds)
        else -> "00:00"
    }
}

private fun Fragment.getMediaControllerCompat() = if (activity != null) {
    MediaControllerCompat.getMediaController(
        activity!!
    )
} else null

/**
 * Returns to live playback: clears the timeline bounds, restores the default station, tells the
 * media session, and lets the screen sleep again.
 */
fun Fragment.resetRadioPlayer() {
    TimelineSongsManager.shared.invalidateBounds()
    TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
    getMediaControllerCompat()?.sendCommand("backToLive", null, null)
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
}

fun AppCompatActivity.resetRadioPlayer() {
    TimelineSongsManager.shared.invalidateBounds()
    TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
    // A failure while getting the controller only skips the command; the rest of the reset still
    // runs.
    runCatching { MediaControllerCompat.getMediaController(this) }.getOrNull()?.sendCommand("backToLive", null, null)
    window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
}
