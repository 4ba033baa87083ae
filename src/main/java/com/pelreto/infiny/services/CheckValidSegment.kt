/*
 * Decides which timestamp playback should start from and reports it through validTimestamp. When
 * mPickedTimestampCouldBeBeyondBounds is false, the remote API validates the timestamp and its
 * answer is logged and forwarded. When it is true, the initial segment is fetched. A failed fetch
 * is ignored and validTimestamp is never called.
 */
package com.pelreto.infiny.services

import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import org.greenrobot.eventbus.EventBus

suspend fun DPSRadioPlayerService.checkValidSegment(playFromTimestamp: String, validTimestamp: (String?) -> Unit) {
    if (!mPickedTimestampCouldBeBeyondBounds) {
        InfinyRemoteAPI.shared.getValidSegment(
            playFromTimestamp,
            null,
            logValidSegment(validTimestamp)
        )
    } else {
        when (val initialSegmentResult = InfinyRemoteAPI.shared.getInitialSegment()) {
            is Result.Success -> {
                // toInt throws on non-numeric text. If playFrom is 500 and initialSegment is 400,
                // playback snaps to 400, the timeline is marked synced and the callback gets null.
                val playFrom = playFromTimestamp.toInt()
                val initialSegment = initialSegmentResult.data.toInt()
                if (playFrom >= initialSegment) {
                    TimelineSongsManager.shared.isSynced = true
                    TimelineSongsManager.shared.nextTrackAvailable = false
                    EventBus.getDefault().post(RadioTimestampUpdated(initialSegment))
                    mRadioTimestamp = initialSegment
                    validTimestamp(null)
                } else {
                    validTimestamp(playFromTimestamp)
                }
            }
            else -> {}
        }
    }
}
