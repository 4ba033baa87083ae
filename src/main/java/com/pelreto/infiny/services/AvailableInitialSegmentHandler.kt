/*
 * Starts playback of the radio stream on a brand-new ExoPlayer, replacing any existing one. The
 * stream URL is either the given url or the remote timeline template with its epoch filled in. The
 * URL picks a progressive or HLS source. The player is configured, listens through the session
 * callback's listener and is stored in mExoPlayer. The session metadata is then reset to the
 * default radio name. The notification is created and the session activated afterwards, even when
 * no URL could be resolved.
 */
package com.pelreto.infiny.services

import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import com.pelreto.infiny.InfinyUserAgent
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig

fun DPSRadioPlayerService.handleAvailableInitialSegment(callback: DPSRadioPlayerService.MediaSessionCallback, url: String?) {
    // If mPlayFromTimestamp is "1700", a template ending in "{{epoch}}" becomes one ending in
    // "1700", and "now" is used when it is null; if url and the template are both null, nothing
    // inside the let block runs.
    val playingFrom = url ?: AppConfig.shared.remote?.timeline_new?.go?.replace("{{epoch}}", mPlayFromTimestamp ?: "now")
    playingFrom?.let {
        Log.d("DPSRadioPlayerService", "Playing from: $it")
        // The previous player is stopped and released before a new one is built, so two players
        // never hold audio at once; nulling the field keeps the released instance from being used.
        mExoPlayer?.playWhenReady = false
        mExoPlayer?.release()
        mExoPlayer = null

        // External API playables and mp3 capsules are progressive streams
        val isMp3 = TimelineSongsManager.shared.currentPlayable?.externalApiId != null || mCapsuleFile?.contains(".mp3") == true
        val userAgent = InfinyUserAgent.shared.agent(applicationContext, if (isConnectedToAndroidAuto()) "AndroidAuto" else "RadioPlayer")
        val dataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setDefaultRequestProperties(hashMapOf("Referer" to (AppConfig.shared.local?.referer ?: "")))

        val exoPlayer = ExoPlayer.Builder(this).build()

        // && binds tighter than ||, so this reads as (capsule set and isMp3) or the URL contains
        // "icecast"; every other URL is treated as HLS with an explicit M3U8 MIME type.
        val mediaSource = if (mCapsuleFile != null && isMp3 || it.contains("icecast")) {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.Builder().setUri(it).build())
        } else {
            HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.Builder().setUri(it).setMimeType(MimeTypes.APPLICATION_M3U8).build())
        }

        exoPlayer.apply{
            setMediaSource(mediaSource)
            prepare()
            // Network wake mode holds wake and Wi-Fi locks so streaming continues with the screen
            // off.
            setWakeMode(C.WAKE_MODE_NETWORK)
            playWhenReady = true
            // Passing true lets ExoPlayer manage audio focus itself.
            setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true)
            setHandleAudioBecomingNoisy(true)
            addListener(callback.ExoPlayerListener())
            addAnalyticsListener(EventLogger(null as MappingTrackSelector?))
        }
        mExoPlayer = exoPlayer

        mMediaSession?.setMetadata(
                MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, AppConfig.shared.remote?.radio_default?.name ?: "")
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "")
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
                        .build()
        )
    }
    // These run whether or not a player was started above.
    createNotificationAndChannel()
    mMediaSession?.isActive = true
}
