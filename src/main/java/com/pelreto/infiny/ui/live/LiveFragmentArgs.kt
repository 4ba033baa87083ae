/*
 * Carries the optional live_show string between navigation destinations, writing it to a Bundle or
 * SavedStateHandle and reading it back. When reading, the key must exist, though its value may be
 * null; a missing key throws IllegalArgumentException.
 */
package com.pelreto.infiny.ui.live

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LiveFragmentArgs(val liveShow: String?) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // The key is written even when liveShow is null, so fromBundle accepts the result.
        __outBundle.putString("live_show", this.liveShow)
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle["live_show"] = this.liveShow
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveFragmentArgs {
            // Sets the bundle's class loader to this class's loader before reading values.
            bundle.classLoader = LiveFragmentArgs::class.java.classLoader
            val __liveShow : String?
            if (bundle.containsKey("live_show")) {
                __liveShow = bundle.getString("live_show")
            } else {
                throw IllegalArgumentException("Required argument \"live_show\" is missing and does not have an android:defaultValue")
            }
            return LiveFragmentArgs(__liveShow)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LiveFragmentArgs {
            val __liveShow : String?
            if (savedStateHandle.contains("live_show")) {
                // A stored null gives a null liveShow, not an exception.
                __liveShow = savedStateHandle["live_show"]
            } else {
                throw IllegalArgumentException("Required argument \"live_show\" is missing and does not have an android:defaultValue")
            }
            return LiveFragmentArgs(__liveShow)
        }
    }
}
