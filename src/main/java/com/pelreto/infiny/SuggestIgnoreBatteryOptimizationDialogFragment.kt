/*
 * Builds an alert dialog that suggests exempting the app from battery optimization so playback
 * keeps running after the user leaves the app. The positive button opens the system's
 * ignore-battery-optimization settings on API 23 and later. On older releases, or when that launch
 * throws, it falls back to goToAppSettings. The boolean argument ARG_OPENED_FROM_BUTTON changes
 * the neutral button's label. When that argument is false, a negative button is also added that
 * records a dismissal flag in the default preferences.
 */
package com.pelreto.infiny

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.pelreto.infiny.ui.auth.signup.getDefaultPreferences

class SuggestIgnoreBatteryOptimizationDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val message =
            "Al salir de la app la transmisión podría detenerse, si experimentas este problema ve a Configuración/Ajustes -> " +
                    "Aplicaciones -> ${getString(R.string.app_name)} -> Batería -> Optimización de batería -> Todas las aplicaciones. " +
                    "Encuentra la app usando scroll o el campo de búsqueda. " +
                    "Dependiendo del fabricante selecciona “No optimizar”, “No restringido” o desactiva el control dejándolo gris."

        // A null arguments bundle and a missing key both give false, so the dialog defaults to the
        // reminder variant with all three buttons.
        val openedFromButton: Boolean = arguments?.getBoolean(ARG_OPENED_FROM_BUTTON)?: false

        val dialogBuilder = AlertDialog.Builder(requireContext()).apply {
            setTitle("Optimización de batería")
            setMessage(message)
            setPositiveButton("Ir a optimización de batería") { _, _ ->
                try {
                    // The settings action string is only sent from API 23 (M) on; older releases
                    // go straight to the app's own settings screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        startActivity(
                            Intent(
                                "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"
                            )
                        )
                    } else {
                        this@SuggestIgnoreBatteryOptimizationDialogFragment.goToAppSettings()
                    }
                } catch (e: Exception) {
                    Log.d("HomeActivity", e.localizedMessage?: "")
                    this@SuggestIgnoreBatteryOptimizationDialogFragment.goToAppSettings()
                }
            }
            // A null listener means the button only dismisses the dialog.
            setNeutralButton(if (openedFromButton) "Cerrar" else "Recordar más tarde", null)
            if (!openedFromButton) {
                // Sets the KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED flag in default preferences; apply() writes in
                // the background.
                setNegativeButton("Cerrar y no volver a mostrar") { _, _ ->
                    context.getDefaultPreferences().edit()?.let { editor ->
                        editor.putBoolean(KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED, true)
                        editor.apply()
                    }
                }
            }
        }

        // create() builds the dialog without showing it; the DialogFragment shows and dismisses
        // it.
        return dialogBuilder.create()
    }

    companion object {
        const val TAG = "SuggestIgnoreBatteryOptimization"
        const val ARG_OPENED_FROM_BUTTON = "fromButton"
    }

}
