/*
 * Merges the picked time into the previously picked date and sends the result's
 * getSecondsSince1970 value, as text, to LiveFragment.pickTimestamp. It then makes the remote
 * default radio the current playable.
 */
package com.pelreto.infiny.ui.live

import android.util.Log
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.getSecondsSince1970
import org.joda.time.DateTime
import org.joda.time.LocalTime

internal class TimePickedHandler(
    private val date: DateTime,
    private val fragment: LiveFragment
) : (LocalTime) -> Unit {
    override fun invoke(time: LocalTime) {
        val result = date.withTime(time)
        Log.d("LiveFragment", "Date picked: $result")
        fragment.pickTimestamp(result.getSecondsSince1970().toString())
        TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
    }
}
