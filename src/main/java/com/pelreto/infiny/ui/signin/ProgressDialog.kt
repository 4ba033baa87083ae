package com.pelreto.infiny.ui.signin

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

private const val PROGRESS_DIALOG_TAG = "progressDialog"

/** A spinner that the user cannot dismiss, shown while a request runs. */
class ProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).create()
    }
}

fun showProgressDialog(activity: AppCompatActivity) {
    val manager = activity.supportFragmentManager
    if (manager.findFragmentByTag(PROGRESS_DIALOG_TAG) == null && !manager.isStateSaved) {
        ProgressDialogFragment().showNow(manager, PROGRESS_DIALOG_TAG)
    }
}

fun hideProgressDialog(activity: AppCompatActivity) {
    (activity.supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
}

fun Fragment.showProgressDialog() {
    (activity as? AppCompatActivity)?.let { showProgressDialog(it) }
}

fun Fragment.hideProgressDialog() {
    (activity as? AppCompatActivity)?.let { hideProgressDialog(it) }
}
