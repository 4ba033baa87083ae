package com.pelreto.infiny

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.databinding.ActivityLoadAppConfigBinding

class LoadAppConfigActivity : AppCompatActivity() {

    private val loadAppConfigViewModel by viewModels<LoadAppConfigViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityLoadAppConfigBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.viewModel = loadAppConfigViewModel
        binding.lifecycleOwner = this

        TimelineSongsManager.shared.synced = true

        binding.textviewAppVersion.text = APP_VERSION

        // Each true value resets the bar to 0 and animates it to 100 over 2000 ms.
        binding.viewModel?.progressBarValue?.observe(this) {
            if (it) {
                binding.progressbarLoadAppConfig.progress = 0
                ObjectAnimator.ofInt(binding.progressbarLoadAppConfig, "progress", 100).apply {
                    duration = 2000
                    start()
                }
            }
        }

        binding.buttonLoadAppConfigRetry.setOnClickListener {
            binding.viewModel?.loadAppConfig(context = applicationContext)
        }

        // The config is stored in AppConfig and the application before refreshData runs and Home
        // starts.
        binding.viewModel?.remoteAppConfig?.observe(this) {
            it?.let {
                TimelineSongsManager.shared.currentPlayable = it.radio_default
                AppConfig.shared.remote = it
                InfinyApplication.shared?.strongRemoteAppConfig = it

                TimelineSongsManager.shared.cleanStart = true
                TimelineSongsManager.shared.refreshData()

                startActivityDefaultTransition(Intent(this, HomeActivity::class.java).apply {
                    this.action = intent.action
                    this.data = intent.data
                })
            }

            // This runs on every emission, null included, so this screen closes after any result.
            finish()
        }

        // This is the first load; the retry button repeats the same call with the application
        // context.
        binding.viewModel?.loadAppConfig(context = applicationContext)

        binding.buttonReport.setOnClickListener {
            this.sendEmailReport(location = ReportLocation.LOAD_APP_CONFIG)
        }
    }

}
