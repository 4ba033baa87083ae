/*
 * Fetches the initial segment, publishes it as the radio timestamp and stores it in
 * mRadioTimestamp. It then signals the callback with null. A non-success result leaves everything
 * unchanged and skips the callback.
 */
package com.pelreto.infiny.services

import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import org.greenrobot.eventbus.EventBus

suspend fun DPSRadioPlayerService.loadInitialSegment(availableInitialSegment: (String?) -> Unit) {
    when (val result = InfinyRemoteAPI.shared.getInitialSegment()) {
        is Result.Success -> {
            // Throws unless data holds a decimal integer.
            val timestamp = result.data.toInt()
            EventBus.getDefault().post(RadioTimestampUpdated(timestamp))
            mRadioTimestamp = timestamp
            availableInitialSegment(null)
        }
        else -> {}
    }
}
