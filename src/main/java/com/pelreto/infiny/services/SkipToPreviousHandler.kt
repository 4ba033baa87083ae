/*
 * The handler passes the playable's epoch_start to loadTimestamp, ignoring null playables or
 * starts.
 */
package com.pelreto.infiny.services

import com.pelreto.infiny.codebase.Playable

fun DPSRadioPlayerService.MediaSessionCallback.skipToPreviousHandler(): (Playable?) -> Unit = { playable: Playable? ->
    playable?.epoch_start?.let {
        loadTimestamp(it)
    }
}
