package com.pelreto.infiny.services

import org.greenrobot.eventbus.EventBus

fun DPSRadioPlayerService.validTimestampHandler(availableInitialSegment: (String?) -> Unit) = { timestamp: String? ->
    mPlayFromTimestamp = timestamp
    timestamp?.toIntOrNull()?.let { timestampInt ->
        val updateEvent = RadioTimestampUpdated(timestampInt)
        EventBus.getDefault().post(updateEvent)
        mRadioTimestamp = timestampInt
    }
    availableInitialSegment(null)
}
