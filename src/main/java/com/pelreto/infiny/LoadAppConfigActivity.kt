/*
 * Loads the remote app config, animates a progress bar while waiting and, on a result, stores the
 * config in the shared holders, restarts the song timeline and opens home with the launch intent's
 * action and data. The same file supplies helpers that other screens use for problem reports,
 * battery-optimization checks and dialogs, app settings and navigation fragments.
 */
package com.pelreto.infiny

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.DPSIdManager
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.databinding.ActivityLoadAppConfigBinding
import com.pelreto.infiny.ui.auth.signup.getDefaultPreferences
import com.pelreto.infiny.ui.signin.hideProgressDialog
import com.pelreto.infiny.ui.signin.showProgressDialog
import kotlinx.coroutines.launch

class LoadAppConfigActivity : AppCompatActivity() {

    private val loadAppConfigViewModel by viewModels<LoadAppConfigViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityLoadAppConfigBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.viewModel = loadAppConfigViewModel
        binding.lifecycleOwner = this

        TimelineSongsManager.shared.isSynced = true

        binding.textviewAppVersion.text = APP_VERSION

        binding.viewModel?.progressBarValue?.observe(this) {
            if (it) {
                // Each true emission restarts the bar from 0 and animates it to 100 over 2000 ms,
                // and a false value leaves the bar where it is.
                binding.progressbarLoadAppConfig.progress = 0
                ObjectAnimator.ofInt(binding.progressbarLoadAppConfig, "progress", 100).apply {
                    duration = 2000
                    start()
                }
            }
        }

        // Retry runs the same load as the first call at the end of onCreate.
        binding.buttonLoadAppConfigRetry.setOnClickListener {
            binding.viewModel?.loadAppConfig(context = applicationContext)
        }

        binding.viewModel?.remoteAppConfig?.observe(this) {
            it?.let {
                TimelineSongsManager.shared.currentPlayable = it.radio_default
                // LaunchCoordinatorActivity checks this field, so later launches skip this screen
                // once it is set.
                AppConfig.shared.remote = it
                InfinyApplication.shared?.strongRemoteAppConfig = it

                // cleanStart is set before refreshData is called, so that call already sees it as
                // true.
                TimelineSongsManager.shared.cleanStart = true
                TimelineSongsManager.shared.refreshData()

                startActivityDefaultTransition(Intent(this, HomeActivity::class.java).apply {
                    this.action = intent.action
                    this.data = intent.data
                })
            }

            // finish runs on every emission, so a null config closes this screen without opening
            // home.
            finish()
        }

        binding.viewModel?.loadAppConfig(context = applicationContext)

        binding.buttonReport.setOnClickListener {
            this.sendEmailReport(location = ReportLocation.LOAD_APP_CONFIG)
        }
    }

}

/**
 * Preference key read by showIgnoreBatteryOptimizationDialog, and when it is true the unprompted
 * dialog is skipped.
 */
const val KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED = "batteryOptimization"

/**
 * Fetches a network diagnostic under a progress dialog and then offers a mail chooser. The subject
 * carries the app slug, version, screen, restriction and battery state, and the body carries the
 * device maker and model, the diagnostic and the DPS id.
 */
fun AppCompatActivity.sendEmailReport(location: ReportLocation) {
    lifecycleScope.launch {
        showProgressDialog(this@sendEmailReport)
        // Suspends until the debug request returns, with the dialog shown meanwhile.
        val network = InfinyRemoteAPI.shared.getRedirectorDebug()
        hideProgressDialog(this@sendEmailReport)
        val isRestricted = isBackgroundRestricted()
        val isIgnoring = isIgnoringBatteryOptimization()
        val context = this@sendEmailReport
        // Any exception while building the intent or starting the chooser ends in the toast below.
        runCatching {
            val email = Intent(Intent.ACTION_SENDTO).apply {
                type = "message/rfc822"
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_SUBJECT, "Alerta App ${AppConfig.shared.local?.slug?.capitalize() ?: "${(AppConfig.shared.remote?.slug + " (R)")}"} Android $APP_VERSION Tienda googlePlay Vista ${location.description} Restricción segundo plano $isRestricted Optimización batería desactivada $isIgnoring")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("contacto@empresa.example", "soporte.apps@empresa.example"))
                val detailText = "Hola mi dispositivo es un ${Build.MANUFACTURER} ${Build.MODEL} y mi problema y/o sugerencia es: \n\n\n\n" +
                        "Información adicional:\n"
                val dpsid = "\nDPSID: ${DPSIdManager.shared.id(context.applicationContext)}"
                // On success the HTML is turned into trimmed plain text, with null data giving
                // empty text, and any other result uses a fixed notice.
                val info = when (network) {
                    is Result.Success -> HtmlCompat.fromHtml(network.data ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
                    else -> " Diagnóstico de red no disponible"
                }
                putExtra(Intent.EXTRA_TEXT, "$detailText$info$dpsid")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(Intent.createChooser(email, "Enviar reporte"))
        }.onFailure {
            Toast.makeText(context.applicationContext, "Cliente de correo no disponible", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * True only on API 23 or later when the power manager reports the exemption, while older versions,
 * a missing service or any exception give false.
 */
fun Context.isIgnoringBatteryOptimization(): Boolean {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
            powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
        } else {
            false
        }
    } catch (e: Exception) {
        Log.d("BatteryOptimization", e.localizedMessage ?: "")
        false
    }
}

/**
 * Unless asked from a button, the advice is not shown once the user chose "don't show again", nor
 * when the app is already exempt from battery optimisation.
 */
fun AppCompatActivity.showIgnoreBatteryOptimizationDialog(fromButton: Boolean = false) {
    if (!fromButton && (getDefaultPreferences().getBoolean(KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED, false) || isIgnoringBatteryOptimization())) return
    SuggestIgnoreBatteryOptimizationDialogFragment().apply {
        arguments = bundleOf(SuggestIgnoreBatteryOptimizationDialogFragment.ARG_OPENED_FROM_BUTTON to fromButton)
    }.show(supportFragmentManager, SuggestIgnoreBatteryOptimizationDialogFragment.TAG)
}

/**
 * Opens the system app-details screen for this package in a new task.
 */
fun Fragment.goToAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        data = Uri.parse("package:${context?.packageName}")
    }
    startActivity(intent)
}

/**
 * Returns the first child of the primary navigation fragment when it is a T, and null when there
 * is no primary fragment, no child, or another type.
 */
inline fun <reified T : Fragment> FragmentActivity.castPrimaryNavigationFragment(): T? {
    return supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull() as? T
}

const val APP_VERSION = "v3.4.4 (3105)"
