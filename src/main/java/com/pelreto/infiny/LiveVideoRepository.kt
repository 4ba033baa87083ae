/*
 * Builds the live stream URL from a chosen signal's URL, or else the remote config entry at index,
 * or else a fixed fallback, then appends the DPS id suffix or nothing when it is null.
 */
package com.pelreto.infiny

import android.content.Context
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.DPSIdManager
import com.pelreto.infiny.codebase.InfinyLiveVideo

class LiveVideoRepository {

    companion object {
        fun liveVideoUrl(selectedSignal: InfinyLiveVideo? = null, context: Context, index: Int = 0): String {
            return (selectedSignal?.url ?: AppConfig.shared.remote?.live_video?.getOrNull(index)?.url
                ?: "https://redirector.streams.example/hls/channel/playlist.m3u8") + (DPSIdManager.shared.urlId(context) ?: "")
        }
    }

}
