/*
 * Shows a screen asking the user to lift the app's background or battery restriction, with two
 * ways to leave it. The settings button opens the system app details page for this package, and
 * the ignore button stores a "batteryRestriction" flag before leaving. onResume checks the
 * restriction again each time the fragment comes to the foreground, for example on return from
 * settings, and leaves automatically once it is lifted. Every exit goes through
 * ignoreOrCompletedFlow. The sample image and the tip text switch on a manufacturer check.
 */
package com.pelreto.infiny.ui.battery

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pelreto.infiny.LaunchCoordinatorActivity
import com.pelreto.infiny.R
import com.pelreto.infiny.isBackgroundRestricted
import com.pelreto.infiny.ui.auth.signup.getDefaultPreferences

class BatteryRestrictedFragment : Fragment() {

    /**
     * Computed once on first read, with a case-sensitive substring match on Build.MANUFACTURER.
     */
    private val isSamsungDevice by lazy {
        Build.MANUFACTURER.contains("samsung")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.battery_restricted_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.button_go_to_settings).also { buttonGoToSettings ->
            buttonGoToSettings?.setOnClickListener {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                val packageName = view.context?.packageName
                // The "package:" URI tells the details screen which app to show, here the hosting
                // app itself.
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
        }

        view.findViewById<Button>(R.id.button_ignore).also { buttonIgnore ->
            buttonIgnore?.setOnClickListener {
                view.context?.also { context ->
                    context.getDefaultPreferences().edit().also { editor ->
                        editor.putBoolean("batteryRestriction", true)
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editor.apply()
                    }
                }

                ignoreOrCompletedFlow()
            }
        }

        view.findViewById<ImageView>(R.id.imageView_battery_sample).also { imageView ->
            if (isSamsungDevice) imageView?.setImageResource(R.drawable.battery_samsung)
        }

        view.findViewById<TextView>(R.id.textView_battery_tip).also { tipTextView ->
            val brandSpecificTip = if (isSamsungDevice) {
                " (Ajustes->Aplicaciones->romantica->Bater\u00eda)"
            } else {
                "(Configuraci\u00f3n->Aplicaciones->romantica->Opciones Avanzadas->Bater\u00eda)"
            }

            // The manufacturer-specific path is appended after the localized tip string.
            tipTextView?.text = getString(R.string.background_activity_tip) + brandSpecificTip
        }
    }

    private fun ignoreOrCompletedFlow() {
        // This defaults to false when the activity, its intent or the extra is missing, so the
        // coordinator activity is launched in those cases.
        val cameFromLiveRadio = activity?.intent?.getBooleanExtra("liveRadio", false) ?: false
        // With the extra set, only the activity finishes, and the user returns to whatever was
        // below it.
        if (!cameFromLiveRadio) startActivity(Intent(context, LaunchCoordinatorActivity::class.java))
        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        val context = this.context ?: return
        // onResume also runs on first display, so an app that is not restricted closes this screen
        // at once.
        if (context.isBackgroundRestricted()) { return }
        ignoreOrCompletedFlow()
    }
}
