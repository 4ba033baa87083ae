/*
 * Puts BatteryRestrictedFragment in the activity's content view.
 */
package com.pelreto.infiny.ui.battery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts BatteryRestrictedFragment, which reads this activity's "liveRadio" extra.
 */
class BatteryRestrictedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment it already had. Adding one only
        // on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BatteryRestrictedFragment())
                .commit()
        }
    }
}
