/*
 * Robolectric tests for the screens that show a web page: the news detail activity, the news-feed
 * detail fragment and the episode iframe activity. Setup loads the news feed's URLs once, and the
 * tests use them as the page to load and as a link to follow. WebView.follows asks the page's
 * WebViewClient directly whether it would keep a main-frame GET link inside the WebView. Shadow
 * history entries stand for pages visited, so Back handling can be checked without network loads.
 */
package com.pelreto.infiny.ui.infinynews

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.R
import com.pelreto.infiny.RudoIframeActivity
import com.pelreto.infiny.StationTest
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.ui.home.navigateToDetailUrlActivity
import com.pelreto.infiny.ui.news.NewsFeedFragmentDirections
import com.pelreto.infiny.ui.news.detail.NewsFeedDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailScreensTest : StationTest() {
    private lateinit var news: List<String>

    @Before fun setUp() {
        hostApp()
        loadConfig()
        // Only the URLs are kept; the tests use at least two of them.
        news = runBlocking { InfinyRemoteAPI.shared.getInfinyNews("romantica") }.data().map { it.url!! }
    }

    /** Whether the page's client lets the WebView itself load link. */
    private fun WebView.follows(link: String) = !shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * Opening a news URL starts the detail activity, which loads it with JavaScript on. The detail
     * activity also checks link routing, sharing, opening in the browser and Back through the
     * WebView's history.
     */
    @Test fun newsDetailShowsThePageSharesItOpensItInTheBrowserAndGoesBackThroughItsHistory() {
        val feed = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A plain Activity is enough to call the navigation extension; the intent it starts is the
        // one the detail screen is built from.
        feed.navigateToDetailUrlActivity(news[0])
        val controller = Robolectric.buildActivity(InfinyNewsDetailActivity::class.java, shadowOf(feed).nextStartedActivity).setup()
        val detail = controller.get()
        val web = detail.findViewById<WebView>(R.id.webview)!!
        assertEquals(news[0], shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        // The broadcaster's own pages stay in the WebView; other links open outside.
        assertTrue(web.follows("https://news.broadcaster.example/a"))
        assertFalse(web.follows(news[1]))
        // An outside link produces a started activity whose data is that link.
        assertEquals(Uri.parse(news[1]), shadowOf(detail).nextStartedActivity.data)

        detail.findViewById<View>(R.id.imagebutton_share)!!.performClick()
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(news[0], chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        detail.findViewById<View>(R.id.imagebutton_open_in_browser)!!.performClick()
        // filterEquals compares action and data, so the browser intent must be ACTION_VIEW on the
        // page's own URL.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse(news[0])).filterEquals(shadowOf(detail).nextStartedActivity), true)

        // The page was loaded, then a link in it followed: Back returns to the page, then closes.
        shadowOf(web).pushEntryToHistory(news[0])
        shadowOf(web).pushEntryToHistory("https://news.broadcaster.example/a")
        detail.onBackPressed()
        assertEquals(news[0], web.url)
        assertFalse(detail.isFinishing)
        detail.onBackPressed()
        // With one history entry left, Back finishes the activity instead of going back.
        assertTrue(detail.isFinishing)

        // A link that no app on the device opens is left alone.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertFalse(web.follows("unknown:link"))
    }

    /**
     * The detail fragment inside HomeActivity loads its URL with JavaScript on and routes links
     * the same way. The Back key is handled by the activity and steps the WebView back.
     */
    @Test fun newsFeedDetailLoadsItsDetailUrlAndBackStepsThroughItsHistory() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Selecting the live video item first puts the navigation host on a tab from which
        // navigateToDetail can be reached.
        home.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_live_video
        shadowOf(Looper.getMainLooper()).idle()
        home.findNavController(R.id.nav_host_fragment).navigate(NewsFeedFragmentDirections.navigateToDetail(news[0]))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as NewsFeedDetailFragment
        val web = fragment.requireView().findViewById<WebView>(R.id.webview)!!
        assertEquals(news[0], shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(web.follows("https://www.newsportal.example/b"))
        assertFalse(web.follows(news[1]))
        assertEquals(Uri.parse(news[1]), shadowOf(home).nextStartedActivity.data)

        shadowOf(web).pushEntryToHistory(news[0])
        shadowOf(web).pushEntryToHistory("https://www.newsportal.example/b")
        // onKeyDown returning true means the activity took the Back key for the WebView rather
        // than passing it on.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(news[0], web.url)

        // A link that no app on the device opens is left alone.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertFalse(web.follows("unknown:link"))
    }

    @Test fun rudoIframeLoadsTheEpisodePlayer() {
        // As the show's page sends its latest episode.
        val episode = runBlocking { InfinyRemoteAPI.shared.getInfinitaShows() }.data().first { it.episodios.isNotEmpty() }.episodios[0]
        // The episode's iframe source is given https: in front; the activity must then load
        // exactly this URL.
        val iframe = "https:${episode.iframe_rudo_src}"
        val rudo = Robolectric.buildActivity(RudoIframeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RudoIframeActivity::class.java).putExtra("iframeUrl", iframe)).setup().get()
        val web = rudo.findViewById<WebView>(R.id.webview)!!
        assertEquals(iframe, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }
}
