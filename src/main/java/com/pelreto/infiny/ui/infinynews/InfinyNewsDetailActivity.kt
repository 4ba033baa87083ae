/*
 * Shows one news URL, passed as an intent extra, in a WebView with a toolbar, a progress bar and
 * share and open-in-browser buttons. onCreate wires everything through the binding and loads the
 * URL only when the extra is present. Link taps go through AppWebViewClient, which keeps
 * broadcaster-domain hosts in the WebView and hands other links to startActivity. The back key and
 * every toolbar item first step back through the WebView history, and fall back to normal back
 * handling only when there is none.
 */
package com.pelreto.infiny.ui.infinynews

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.pelreto.infiny.R
import com.pelreto.infiny.databinding.ActivityInfinyNewsDetailBinding

class InfinyNewsDetailActivity : AppCompatActivity() {

    companion object {
        const val TAG = "InfinyNewsDetailAct"

        const val EXTRA_DETAIL_URL = "extraDetailUrl"
    }

    private var mBinding: ActivityInfinyNewsDetailBinding? = null

    /**
     * Read lazily from the launching intent; a null extra leaves the WebView unloaded.
     */
    private val mUrl by lazy { intent.getStringExtra(EXTRA_DETAIL_URL) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityInfinyNewsDetailBinding.inflate(layoutInflater).also {
            setContentView(it.root)

            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }

            mUrl?.let { url -> it.webview.apply {
                settings.javaScriptEnabled = true
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        if (progress == 100) {
                            // Loading finished
                            it.progressbarWebviewLoading.visibility = View.GONE
                        } else {
                            // Still loading
                            if (it.progressbarWebviewLoading.visibility == View.GONE)
                                // This shows the bar again when a new load starts after an earlier
                                // one hid it.
                                it.progressbarWebviewLoading.visibility = View.VISIBLE

                            it.progressbarWebviewLoading.progress = newProgress
                        }
                    }
                }

                // Links the client does not keep are launched as separate activities, when an app
                // on the device opens them.
                webViewClient = AppWebViewClient { intent -> runCatching { startActivity(intent) } }

                loadUrl(url)
            }}

            (findViewById<View>(R.id.imagebutton_share))?.apply {
                visibility = View.VISIBLE
                // This uses the WebView's current URL, which can differ from mUrl after in-page
                // navigation; nothing happens before a page has a URL.
                setOnClickListener { _ ->
                    it.webview.url?.let { url -> share(url) }
                }
            }
            (findViewById<View>(R.id.imagebutton_open_in_browser))?.apply {
                visibility = View.VISIBLE
                setOnClickListener { _ ->
                    it.webview.url?.let { url -> runCatching {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } }
                }
            }
        }
    }

    /**
     * Returns true only when the WebView had history to step back into, so the caller knows the
     * back press was used.
     */
    private fun goBack(): Boolean {
        mBinding?.webview?.let {
            if (it.canGoBack()) {
                it.goBack()
                return true
            }
        }

        return false
    }

    override fun onBackPressed() {
        if (goBack().not())
            super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item, including the up arrow, is treated as a back press.
        onBackPressed()
        return true
    }

    // Keeps the station's own pages in the WebView and hands every other link to handleIntent
    class AppWebViewClient(private val handleIntent: (Intent) -> Unit) : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            Log.d(TAG, "Host: ${request?.url?.host}")
            val host = request?.url?.host?.lowercase()
            // Matches the exact host or any subdomain. For example, news.broadcaster.example stays
            // in the WebView, while otherbroadcaster.example does not, because the suffix check
            // includes the leading dot. Returning false lets the WebView load the page itself.
            return if (host != null && (host == "broadcaster.example" || host.endsWith(".broadcaster.example"))) {
                false
            } else {
                request?.url?.let { url -> handleIntent(Intent(Intent.ACTION_VIEW, url)) }
                true
            }
        }
    }
}
