/*
 * Shows a web page, whose address comes from the fragment's arguments, in a WebView with a
 * progress bar that hides once loading reaches 100. onCreateView inflates the binding before
 * onViewCreated configures the WebView, and onDestroyView clears it, so later accesses go through
 * null-safe calls. Links to the one host checked in AppWebViewClient load inside the WebView, and
 * any other link becomes an ACTION_VIEW intent started by the activity. goBack lets a caller step
 * back through the WebView history.
 */
package com.pelreto.infiny.ui.news.detail

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.pelreto.infiny.databinding.NewsFeedDetailFragmentBinding

class NewsFeedDetailFragment : Fragment() {

    companion object {
        const val TAG = "NewsFeedDetailFragment"
        const val EXTRA_DETAIL_URL = "detail_url"
    }

    private val mViewModel: NewsFeedDetailViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView, so the progress callback and goBack do
     * nothing once the view is gone.
     */
    var mBinding: NewsFeedDetailFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = NewsFeedDetailFragmentBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle: Bundle? = arguments

        // Without arguments or a detail_url string, nothing is loaded and the WebView stays blank.
        if (bundle != null) {
            val url = bundle.getString(EXTRA_DETAIL_URL)
            if (url != null) {
                mBinding?.webview?.let { webview ->
                    webview.settings.javaScriptEnabled = true
                    webview.webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            // Completion is judged by the WebView's own progress, and below 100
                            // the bar is shown again if an earlier finished load hid it.
                            if (webview.progress == 100) {
                                mBinding?.progressbarWebviewLoading?.visibility = View.GONE
                            } else {
                                mBinding?.apply {
                                    if (progressbarWebviewLoading.visibility == View.GONE)
                                        progressbarWebviewLoading.visibility = View.VISIBLE

                                    progressbarWebviewLoading.progress = newProgress
                                }
                            }
                        }
                    }

                    // Set before loadUrl so that links followed from the page pass through the
                    // host check.
                    webview.webViewClient = AppWebViewClient { intent ->
                        // A link that no app on the device opens is left alone.
                        runCatching { activity?.startActivity(intent) }
                    }

                    webview.loadUrl(url)
                }
            }
        }
    }

    /**
     * Go back in webview history
     *
     * @return Returns true, if webview can go back in history, false, if not
     */
    fun goBack(): Boolean {
        // Gives false both when the view is destroyed and when there is no earlier page.
        return mBinding?.webview?.let { webView ->
            when (webView.canGoBack()) {
                true -> {
                    webView.goBack()
                    true
                }
                false -> false
            }
        } ?: kotlin.run {
            false
        }
    }

    override fun onDestroyView() {
        // A recreated view inflates a new binding in onCreateView.
        mBinding = null
        super.onDestroyView()
    }

    class AppWebViewClient(private val handleIntent: (Intent) -> Unit) : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning false lets the WebView load the URL itself, and returning true cancels it.
            val url = request?.url

            val host = url?.host

            Log.d(TAG, "Host: ${host}")

            // The host must match exactly, so a different subdomain of the same site opens outside
            // the WebView.
            if (host == "www.newsportal.example") {
                return false
            }

            url?.let {
                val intent = Intent(Intent.ACTION_VIEW, it)
                handleIntent(intent)
            }

            // A null request or URL is also blocked, without any intent.
            return true
        }
    }
}
