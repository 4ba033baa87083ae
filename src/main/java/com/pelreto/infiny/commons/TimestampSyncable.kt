/*
 * Tracks a playback position in seconds: syncPlayingSince marks a start moment, and syncTimestamp
 * adds the time elapsed since then to timestamp.
 */
package com.pelreto.infiny.commons

import com.pelreto.infiny.codebase.getSecondsSince1970
import org.joda.time.DateTime

interface TimestampSyncable {
    var playingSince: DateTime?
    var timestamp: Int?


    fun syncPlayingSince() {
        playingSince = DateTime.now()
    }

    fun syncTimestamp(
        paused: Boolean = false,
        updateHandler: ((newValue: Int?) -> Unit)? = null
    ) {
        // Without a start moment, nothing is added and the handler is not called.
        val playingSince = this.playingSince ?: return
        val now = DateTime.now()
        val elapsed = now.getSecondsSince1970() - playingSince.getSecondsSince1970()
        // A null timestamp stays null; a timestamp of 30 with values 12 apart gives 42.
        val newValue = timestamp?.plus(elapsed)
        // Counting restarts from now; a pause stops it until syncPlayingSince.
        this.playingSince = if (!paused) now else null
        // The handler runs before timestamp is assigned, so it sees the new value first.
        newValue?.let { updateHandler?.invoke(it) }
        timestamp = newValue
    }
}
