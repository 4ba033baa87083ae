package com.pelreto.infiny.ui.auth.signup

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default preferences file, the one PreferenceManager also uses.
 */
fun Context.getDefaultPreferences(): SharedPreferences =
    getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
