@file:JvmName("InfinyApplicationKt")

package com.pelreto.infiny

import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.pelreto.infiny.codebase.LocalAppConfig

/**
 * Always false below Android P, where this API does not exist, or when ActivityManager is
 * unavailable.
 */
fun Context.isBackgroundRestricted(): Boolean {
    val manager = this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && manager != null && manager.isBackgroundRestricted) {
        true
    } else
        false
}


fun buildInfinyLocalConfig(context: Context) = LocalAppConfig(1, "romantica2", InfinyUserAgent.shared.agent(context))
