/*
 * Process-wide setup. On creation, the application builds the local config, hands it to the shared
 * remote API, starts the date-time, ads and cast libraries, turns crash collection off and shows a
 * toast when background use is restricted. It then publishes itself in shared, so shared stays
 * null until onCreate has finished.
 */
package com.pelreto.infiny

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.multidex.MultiDexApplication

import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.LocalAppConfig
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.crashlytics.FirebaseCrashlytics

import net.danlew.android.joda.JodaTimeAndroid

class InfinyApplication: MultiDexApplication() {
    companion object {
        const val TAG = "InfinyApplication"
        var shared: InfinyApplication? = null
    }

    var isRunningInPiP: Boolean = false
    var pendingUrlNotification: String? = null
    lateinit var strongRemoteAppConfig: InfinyAppConfig
    var didPresentVastAd: Boolean = false

    override fun onCreate() {
        super.onCreate()
        val config = buildInfinyLocalConfig(applicationContext)
        // The local config is stored before the API is built from it, so both hold the same
        // instance.
        AppConfig.shared.local = config
        InfinyRemoteAPI.shared = InfinyRemoteAPI(config)

        JodaTimeAndroid.init(this)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        MobileAds.initialize(this)

        // Cast setup can throw; the failure is only logged and startup continues.
        try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            Log.d(TAG, "Couldn't load cast framework: ${e.message ?: ""}")
        }

        if (isBackgroundRestricted()) {
            Toast.makeText(applicationContext, "Restricted", Toast.LENGTH_LONG).show()
        }
        shared = this
    }
}

fun Context.isBackgroundRestricted(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // The check needs API 28; older versions and a missing service report false.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && manager != null && manager.isBackgroundRestricted
}


fun buildInfinyLocalConfig(context: Context) = LocalAppConfig(1, "romantica2", InfinyUserAgent.shared.agent(context))
