package com.pelreto.infiny.ui.live

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker

import androidx.fragment.app.DialogFragment

import java.util.Calendar

import org.joda.time.DateTime

/**
 * If the callback is null, as in a picker the framework rebuilt, the chosen date goes to the
 * LiveFragment that shows the picker.
 */
class DatePickerFragment(private val datePicked: ((DateTime) -> Unit)? = null): DialogFragment(),
    DatePickerDialog.OnDateSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?)
            :Dialog {
        // The dialog opens on today's date.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        return DatePickerDialog(activity ?: requireContext(), this, year, month, day)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months run 0–11 and Joda months 1–12, so March arrives as 2 and becomes 3.
        // The time of day is left as now.
        (datePicked ?: DatePickedHandler(parentFragment as LiveFragment))(DateTime().withDate(year, month+1, day))
    }
}
