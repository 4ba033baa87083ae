/*
 * Shows the names in radioStations as a plain item dialog. A tap passes the caller's listener the
 * clicked index, which is that station's position in radioStations.
 */
package com.pelreto.infiny.ui.signin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelreto.infiny.ui.live.radioStations

/**
 * Lists the stations' slugs; the listener gets the picked index.
 */
class RadioPickerDialog(private val listener: DialogInterface.OnClickListener) : DialogFragment() {

    /**
     * This calls requireContext(), so it runs only while the fragment is attached to a context.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(radioStations.toTypedArray(), listener)
            .create()
}
