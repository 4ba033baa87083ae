package com.pelreto.infiny.ui.live

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * timePicked receives only the hour and minute the user confirms. A picker the framework rebuilt
 * has none, and hands the time to its LiveFragment with the date kept in its arguments.
 */
class TimePickerFragment(private val timePicked: ((time: LocalTime) -> Unit)? = null) :
    DialogFragment(),
    TimePickerDialog.OnTimeSetListener {
    /**
     * Opens at the current local time and follows the device's 12- or 24-hour setting.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]

        // Create a new instance of TimePickerDialog and return it
        return TimePickerDialog(activity, this, hour, minute, DateFormat.is24HourFormat(activity))
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Seconds are zero, and the time carries no date or zone.
        (timePicked ?: TimePickedHandler(DateTime(requireArguments().getLong(ARG_DATE)), parentFragment as LiveFragment))(LocalTime(hourOfDay, minute))
    }

    companion object {
        const val ARG_DATE = "date"
    }
}
