/*
 * Keeps the signed-in user as Gson JSON under one key of the default preferences. Read it with
 * InfinyUserManager[context] and write it with InfinyUserManager[context] = user.
 */
package com.pelreto.infiny.ui.auth.signup

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.pelreto.infiny.codebase.InfinyUser

/**
 * The signed-in user, kept as JSON in the default preferences; null when no one is signed in.
 */
object InfinyUserManager {
    private const val KEY_USER = "infinyUser"

    operator fun get(context: Context): InfinyUser? =
        context.getDefaultPreferences().getString(KEY_USER, null)?.let { Gson().fromJson(it, InfinyUser::class.java) }

    /**
     * Putting a null string removes the key in SharedPreferences, so after a null write, get
     * returns null.
     */
    operator fun set(context: Context, user: InfinyUser?) =
        context.getDefaultPreferences().edit { putString(KEY_USER, user?.let { Gson().toJson(it) }) }
}
