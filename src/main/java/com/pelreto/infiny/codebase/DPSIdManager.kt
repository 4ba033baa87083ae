/*
 * urlId builds on id, so both stay null until a fetch has stored a value; an id of "abc" gives
 * "?dpsid=abc".
 */
package com.pelreto.infiny.codebase

import android.content.Context
import androidx.core.content.edit
import com.pelreto.infiny.ui.auth.signup.getDefaultPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

data class DPSIdResponse(val id: String?)

/**
 * The listener id the server hands out, kept in the default preferences. Until one is stored,
 * id() gives null and fetches it in the background.
 */
class DPSIdManager {
    companion object {
        val shared = DPSIdManager()
        private const val KEY = "dpsIdKey"
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun id(context: Context): String? {
        val preferences = context.getDefaultPreferences()
        return preferences.getString(KEY, null) ?: run {
            // Each miss launches its own fetch, so calls made before the first store completes can
            // each fetch. An Error or a null id stores nothing, and the next miss tries again.
            // SupervisorJob keeps one failed launch from cancelling the scope.
            scope.launch {
                (InfinyRemoteAPI.shared.getDpsId() as? Result.Success)?.data?.id?.let { preferences.edit { putString(KEY, it) } }
            }
            null
        }
    }

    /** The id as the query that the live-video URL ends with. */
    fun urlId(context: Context): String? = id(context)?.let { "?dpsid=$it" }
}
