/*
 * Opens the time picker for a picked date. The date goes in as epoch milliseconds, and the
 * picker's result is chained to TimePickedHandler for the same fragment.
 */
package com.pelreto.infiny.ui.live

import androidx.core.os.bundleOf
import org.joda.time.DateTime

internal class DatePickedHandler(private val fragment: LiveFragment) : (DateTime) -> Unit {

    override fun invoke(date: DateTime) {
        TimePickerFragment(TimePickedHandler(date, fragment)).apply {
            arguments = bundleOf(TimePickerFragment.ARG_DATE to date.millis)
        }.show(
            fragment.childFragmentManager, "timePicker"
        )
    }
}
