/*
 * The returned callback always stores the timestamp as mPlayFromTimestamp. It publishes and
 * records it only if it parses as an integer, then always calls availableInitialSegment(null).
 */
package com.pelreto.infiny.services

import org.greenrobot.eventbus.EventBus

fun DPSRadioPlayerService.validTimestampHandler(availableInitialSegment: (String?) -> Unit) = { timestamp: String? ->
    mPlayFromTimestamp = timestamp
    timestamp?.toIntOrNull()?.let { timestampInt ->
        EventBus.getDefault().post(RadioTimestampUpdated(timestampInt))
        mRadioTimestamp = timestampInt
    }
    availableInitialSegment(null)
}
