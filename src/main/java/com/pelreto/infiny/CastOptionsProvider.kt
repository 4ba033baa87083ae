package com.pelreto.infiny

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * Supplies the Cast options, using the receiver application id from the app resources.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.cast_app_id))
            .build()
    }

    /**
     * Null means no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context?): List<SessionProvider>? {
        return null
    }
}
