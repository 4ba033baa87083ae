/*
 * Thin pass-throughs to platform APIs for notification channels, picture-in-picture and broadcast
 * receivers; @JvmStatic lets Java callers reach them as static methods. None checks SDK_INT. The
 * channel, params builder, RemoteAction, flagged registerReceiver and params-taking PiP calls need
 * API 26, and plain enterPictureInPictureMode needs API 24, so every call must sit behind a
 * version check. The PiP methods act on the VideoActivity passed in.
 */
package com.pelreto.infiny

import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon

import com.pelreto.infiny.ui.video.VideoActivity

/**
 * Static wrappers around platform APIs from newer Android versions.
 */
object PlatformApiCompat {
    /**
     * Notification channels need API 26, so callers must check SDK_INT first.
     */
    @JvmStatic
    fun newNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun newPictureInPictureParamsBuilder(): PictureInPictureParams.Builder {
        return PictureInPictureParams.Builder()
    }

    @JvmStatic
    fun newRemoteAction(icon: Icon, title: CharSequence, contentDescription: CharSequence, intent: PendingIntent): RemoteAction {
        return RemoteAction(icon, title, contentDescription, intent)
    }

    /**
     * Returns the sticky Intent that matches filter, or null when there is none; flags goes
     * unchanged to Context.registerReceiver.
     */
    @JvmStatic
    fun registerReceiver(activity: VideoActivity, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int): Intent? {
        return activity.registerReceiver(receiver, filter, flags)
    }

    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun enterPictureInPictureMode(activity: VideoActivity) {
        activity.enterPictureInPictureMode()
    }

    @JvmStatic
    fun setPictureInPictureParams(activity: VideoActivity, params: PictureInPictureParams) {
        activity.setPictureInPictureParams(params)
    }

    /**
     * True when the platform reports the activity as now in picture-in-picture.
     */
    @JvmStatic
    fun enterPictureInPictureModeWithParams(activity: VideoActivity, params: PictureInPictureParams): Boolean {
        return activity.enterPictureInPictureMode(params)
    }

    @JvmStatic
    fun noOpSecondary() {
    }
}
