/*
 * Picks the first screen at launch and then closes itself. A background-restricted device whose
 * "batteryRestriction" preference is still false goes to the battery screen. Otherwise, whether
 * the remote config is already loaded decides between the loading screen and home. Every route
 * opens through the shared fade-transition helper.
 */
package com.pelreto.infiny

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.ui.auth.signup.getDefaultPreferences
import com.pelreto.infiny.ui.battery.BatteryRestrictedActivity

class LaunchCoordinatorActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch_coordinator)

        // Once the stored flag is true, the battery screen is skipped even while the restriction
        // remains.
        if(this.isBackgroundRestricted() && !this.getDefaultPreferences().getBoolean("batteryRestriction", false)) {
            startActivityDefaultTransition(Intent(this, BatteryRestrictedActivity::class.java))
        } else {
            if (AppConfig.shared.remote == null) {
                startActivityDefaultTransition(Intent(this, LoadAppConfigActivity::class.java).apply {
                    // Action and data are forwarded so that a link that opened the app survives
                    // the hop.
                    this.action = intent.action
                    this.data = intent.data
                })
            } else {
                startActivityDefaultTransition(Intent(this, HomeActivity::class.java).apply {
                    this.action = intent.action
                    this.data = intent.data
                })
            }
        }

        finish()
    }

}

fun Activity.startActivityDefaultTransition(intent: Intent, requestCode: Int? = null) {
    if (requestCode == null) {
        startActivity(intent)
    } else {
        startActivityForResult(intent, requestCode)
    }

    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
}
