/*
 * Shows at most one non-cancelable spinner dialog per activity and dismisses it on request. The
 * fragment helpers forward to their activity only when it is an AppCompatActivity.
 */
package com.pelreto.infiny.ui.signin

import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.util.WeakHashMap

/** The spinner each activity shows while a request runs; the user cannot dismiss it. */
private val progressDialogs = WeakHashMap<AppCompatActivity, Dialog>()

fun showProgressDialog(activity: AppCompatActivity) {
    // A second show while one is visible is ignored, so a single hide always closes it.
    if (progressDialogs[activity]?.isShowing == true) return
    progressDialogs[activity] = AlertDialog.Builder(activity).setView(ProgressBar(activity)).setCancelable(false).show()
}

fun hideProgressDialog(activity: AppCompatActivity) {
    // Removing the entry first lets the next show build a new dialog. With no entry stored,
    // nothing happens.
    progressDialogs.remove(activity)?.dismiss()
}

/**
 * Does nothing when the fragment is detached or its activity is not an AppCompatActivity.
 */
fun Fragment.showProgressDialog() {
    (activity as? AppCompatActivity)?.let { showProgressDialog(it) }
}

fun Fragment.hideProgressDialog() {
    (activity as? AppCompatActivity)?.let { hideProgressDialog(it) }
}
