/*
 * Displays a web view that loads the URL given in the EXTRA_IFRAME_URL extra.
 */
package com.pelreto.infiny

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelreto.infiny.databinding.ActivityRudoIframeBinding

class RudoIframeActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_IFRAME_URL = "iframeUrl"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRudoIframeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the extra the web view stays blank; JavaScript is turned on before loading so
        // the page's scripts run from the start.
        intent?.apply {
            getStringExtra(EXTRA_IFRAME_URL)?.let { iframeUrl ->
                with(binding.webview) {
                    settings.javaScriptEnabled = true
                    loadUrl(iframeUrl)
                }
            }
        }
    }
}
