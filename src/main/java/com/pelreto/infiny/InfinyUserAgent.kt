/*
 * Builds the app's user-agent string. It combines a fixed app name and version, the Android
 * release, an optional source, a per-install id kept in default preferences, and the device make,
 * model and phone-or-tablet class.
 */
package com.pelreto.infiny

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import androidx.core.content.edit

import com.pelreto.infiny.ui.auth.signup.getDefaultPreferences

import java.util.UUID

class InfinyUserAgent {
    companion object {
        var shared = InfinyUserAgent()
    }

    fun agent(context: Context, source: String? = null): String {
        val infinyUserUUIDKey = "uuidKey"
        var infinyUUID = context.getDefaultPreferences().getString(infinyUserUUIDKey, null)
        // The id is created on first use and stored, so later calls reuse it.
        if (infinyUUID == null) {
            infinyUUID = UUID.randomUUID().toString()
            context.getDefaultPreferences().edit { putString(infinyUserUUIDKey, infinyUUID) }
        }

        val platformCode = "Android ${Build.VERSION.RELEASE}"

        val infinySource = source?.let { "-Source: $source" } ?: ""
        val infinyUser = "-Device: ${Build.MANUFACTURER}|${Build.MODEL}|${if (context.isTablet()) "TABLET" else "PHONE"}|V2"

        val appVersion = "3.4.4(Infiny)"
        // Without a source, this gives "Romantica/3.4.4(Infiny)-Android <release>
        // /APPandroid-<uuid> -Device: <maker>|<model>|PHONE|V2".
        return "${"romantica".replaceFirstChar { it.titlecase() }}/$appVersion-$platformCode $infinySource/APPandroid-$infinyUUID $infinyUser"
    }

    /**
     * Large and extra-large screen layouts count as tablets.
     */
    private fun Context.isTablet() = (resources.configuration.screenLayout
            and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
