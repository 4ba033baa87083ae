/*
 * Builds an AlertDialog list from items and passes the tapped position to onPick. Title, items and
 * callback come through the constructor.
 */
package com.pelreto.infiny.ui.signin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A list of items under a title; a tap hands its index to onPick and closes the dialog.
 */
class PickerDialog(
    private val title: String,
    private val items: List<String>,
    private val onPick: (DialogInterface?, Int) -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(items.toTypedArray()) { dialog, which -> onPick(dialog, which) }
            .create()
    }
}
