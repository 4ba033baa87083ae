/*
 * Runs the app's main screen: a navigation graph driven by the bottom bar, a side drawer of tab
 * pages, a compact radio player strip and an ad container. While the activity is started, it binds
 * to DPSRadioPlayerService through a MediaBrowserCompat, and player taps become transport controls
 * on a MediaControllerCompat built from the session token. Player state and the current Playable
 * arrive as EventBus events and are written into HomeViewModel LiveData. The observers set up in
 * onCreate redraw the player strip from that LiveData. When the browser's root subscription loads,
 * the code chooses one path: pause while casting, resume from a deep-link timestamp, or start the
 * default radio.
 */
package com.pelreto.infiny

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.multidex.MultiDex
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.databinding.ActivityHomeBinding
import com.pelreto.infiny.extensions.InfinyDrawerActivity
import com.pelreto.infiny.extensions.applyRemoteBarColor
import com.pelreto.infiny.extensions.parseHexColor
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.pelreto.infiny.services.DPSRadioPlayerServiceBeingCleared
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.services.getDescription
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.home.HomeFragment
import com.pelreto.infiny.ui.home.navigateToDetailUrlActivity
import com.pelreto.infiny.ui.live.dpToPixel
import com.pelreto.infiny.ui.livevideo.LiveVideoFragment
import com.pelreto.infiny.ui.news.NewsFeedFragment
import com.pelreto.infiny.ui.news.detail.NewsFeedDetailFragment
import com.pelreto.infiny.ui.video.ExitedFromPipEvent
import com.pelreto.infiny.ui.video.VideoActivity
import com.pelreto.infiny.ui.video.VideoActivity.Companion.EXTRA_RESUME_FROM_TIMESTAMP
import com.pelreto.infiny.utils.RemoteNotifications
import com.pelreto.infiny.utils.navigateToAuth
import com.pelreto.infiny.utils.syncUser
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.BlurTransformation

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is the bottom bar's item listener itself, so every bar tap goes through
 * onNavigationItemSelected and not through the default navigation wiring.
 */
class HomeActivity : InfinyDrawerActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    RemoteNotifications {

    /**
     * Created in onCreate. Code that runs inside onCreate uses binding!!, while callbacks and
     * observers use safe calls.
     */
    private var binding: ActivityHomeBinding? = null
    private val mViewModel: HomeViewModel by viewModels()
    val mButtonWhatsapp get() = findViewById<ImageButton>(R.id.button_whatsapp)
    /**
     * Holds an interstitial only between a successful load and the moment it shows. A load failure
     * and the show callback both set it back to null.
     */
    var mAdManagerInterstitialAd: AdManagerInterstitialAd? = null
    /**
     * Filled by handleTimestampIntent from a deep-link path. It is consumed once, by the next
     * onChildrenLoaded after the browser connects, and that call then skips the normal autoplay
     * path.
     */
    private var mPendingTimestamp: Int? = null

    /**
     * Created lazily so that it gets an initialised activity context. onStart connects it and
     * onStop disconnects it, so it is only connected while the activity is started.
     */
    private val mMediaBrowser by lazy {
        MediaBrowserCompat(
            this,
            ComponentName(
                this,
                DPSRadioPlayerService::class.java,
            ),
            ConnectionCallback(),
            null, // optional Bundle
        )
    }

    /**
     * Builds a fresh controller on every read and yields null whenever the browser is not
     * connected. Callers such as the toggle button and the live-video pause therefore do nothing
     * before onConnected.
     */
    private val mMediaController
        get() = mMediaBrowser?.takeIf { it.isConnected }?.sessionToken
            ?.let { MediaControllerCompat(this, it) }

    /**
     * Looked up on every access, like mButtonWhatsapp, so it is null if the current layout has no
     * such view.
     */
    private val mButtonMenu get() = findViewById<ImageButton>(R.id.button_menu)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MultiDex.install(this)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Runs before the UI is set up. The launcher's result callback is empty, so nothing here
        // waits on the user's answer.
        askNotificationPermission()

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setNavigationIcon(R.drawable.ic_menu_camera)
        setSupportActionBar(toolbar)
        val navView: BottomNavigationView = binding!!.navView

        // Only home and online radio count as top-level destinations, so every other destination
        // gets an up arrow. When up navigation cannot go further, the fallback listener reports
        // that it was not handled.
        val navController = findNavController(R.id.nav_host_fragment)
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_home, R.id.navigation_online_radio
            )
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // Registered after setupWithNavController, so it replaces the item listener that call
        // installed. The destination listener from that call still marks the bar item that matches
        // each destination.
        navView.setOnNavigationItemSelectedListener(this)

        // The logo and the blurred drawer background start from remote config. A playing song with
        // a large image later replaces the background.
        AppConfig.shared.remote?.images_cover?.small?.let { setNavigationImageUrl(it) }
        AppConfig.shared.remote?.radio_default?.images?.large?.let { setImageBackgroundCover(it) }

        navController.addOnDestinationChangedListener { _, destination, _ ->

            imageViewNavigationLogo?.visibility = when (destination.id) {
                // The three detail screens hide the logo and show the up arrow set just below in
                // its place.
                R.id.navigation_news_detail, R.id.navigation_podcast_detail, R.id.navigation_infinita_shows_detail -> View.GONE
                else -> View.VISIBLE
            }

            supportActionBar?.setDisplayHomeAsUpEnabled(
                when (destination.id) {
                    R.id.navigation_news_detail, R.id.navigation_podcast_detail, R.id.navigation_infinita_shows_detail -> true
                    else -> false
                }
            )

            // The menu button appears only on these five destinations.
            mButtonMenu?.visibility = when (destination.id) {
                R.id.navigation_home, R.id.navigation_podcast, R.id.navigation_videos, R.id.navigation_live_video, R.id.navigation_home_nettv -> View.VISIBLE
                else -> View.GONE
            }

            // Re-anchors the logo after the visibility above is set, because it reads that
            // visibility. With the menu button visible, the logo sits right after it; otherwise it
            // sits 20 dp from the bar's start.
            findViewById<ConstraintLayout>(R.id.constraint_layout_app_bar)?.let {
                val set = ConstraintSet()
                set.clone(it)
                val buttonMenu = mButtonMenu
                if (buttonMenu != null && buttonMenu.visibility == View.VISIBLE) {
                    set.connect(
                        R.id.imageview_navigation_logo, ConstraintSet.START,
                        R.id.button_menu, ConstraintSet.END, 0
                    )
                } else {
                    set.connect(
                        R.id.imageview_navigation_logo, ConstraintSet.START,
                        R.id.constraint_layout_app_bar, ConstraintSet.START, 20.dpToPixel
                    )
                }
                set.applyTo(it)
            }

            // The compact player is hidden on home, the full radio screen, live show and mood.
            // Entering live video also pauses radio playback, which is skipped when the browser is
            // not connected.
            binding?.compactPlayer?.visibility = when (destination.id) {
                R.id.navigation_home, R.id.navigation_online_radio -> View.GONE
                R.id.navigation_live_video -> {
                    mMediaController?.transportControls?.pause()
                    View.GONE
                }

                R.id.navigation_live_show, R.id.navigation_mood -> View.GONE
                else -> View.VISIBLE
            }

            binding?.constraintlayoutAdContainer?.visibility = when (destination.id) {
                R.id.navigation_online_radio -> View.GONE
                else -> View.VISIBLE
            }

            // Re-applies the remote primary color on every destination change. A missing or
            // unparsable color leaves the current background.
            AppConfig.shared.remote?.colors?.primary?.parseHexColor()?.let { colorInt ->
                binding?.compactPlayer?.setBackgroundColor(colorInt)
            }
        }

        // Opens the radio screen with a null live-show argument, the same call navigateToLiveRadio
        // makes.
        binding!!.compactPlayer.setOnClickListener {
            navController.navigate(
                R.id.navigation_online_radio, bundleOf(
                    getString(R.string.arg_live_show) to null
                )
            )
        }

        mViewModel.currentlyPlayedSong.observe(this) { currentlyPlayedSong ->
            binding?.textviewPlayerTitle?.run {
                text = currentlyPlayedSong?.title
                isSelected = true
            }

            binding?.textviewPlayerSubtitle?.run {
                // When the song's subtitle is null or blank, the subtitle falls back to the player
                // state's description. The state observer below applies the same rule, so
                // whichever observer runs last writes the same text.
                text = currentlyPlayedSong?.subtitle?.takeIf { it.isNotBlank() }
                    ?: mViewModel.playerState.value?.getDescription()

                isSelected = true
            }

            binding?.imageviewPlayerCover?.run {
                // Uses the song's medium image, falling back to the default radio's medium image.
                // If both are null, only the placeholder is shown.
                Picasso.get().load(
                    currentlyPlayedSong?.images?.medium
                        ?: AppConfig.shared.remote?.radio_default?.images?.medium
                ).placeholder(R.drawable.ic_infiny_placeholder).fit().into(this)
            }

            currentlyPlayedSong?.images?.large?.let { setImageBackgroundCover(it) }
        }

        mViewModel.playerState.observe(this) { state ->

            val buttonStateResource = when (state) {

                DPSRadioPlayerState.PLAYING -> {
                    Log.d("statePlayerMain", "PLAYING")
                    R.drawable.infiny_playback_pause
                }

                DPSRadioPlayerState.PAUSED, DPSRadioPlayerState.IDLE -> {
                    Log.d("statePlayerMain", "PAUSED and IDLE")
                    R.drawable.infiny_playback_play
                }

                DPSRadioPlayerState.ENDED, DPSRadioPlayerState.FAILED, DPSRadioPlayerState.NETWORK_INTERRUPTED -> {
                    Log.d("statePlayerMain", "ENDED, FAILED and NETWORK_INTERRUPTED")
                    R.drawable.infiny_playback_reload
                }

                else -> null
            }

            binding?.buttonPlayerTogglePlayback?.run {
                if (buttonStateResource != null) {
                    visibility = View.VISIBLE
                    setImageResource(buttonStateResource)
                } else visibility = View.INVISIBLE
            }

            // The spinner shows only in LOADING, so it and the toggle button are never visible
            // together.
            binding?.progressbarPlayer?.visibility =
                if (state == DPSRadioPlayerState.LOADING) View.VISIBLE else View.GONE

            binding?.textviewPlayerSubtitle?.run {
                text = mViewModel.currentlyPlayedSong.value?.subtitle?.takeIf { it.isNotBlank() }
                    ?: state?.getDescription()

                isSelected = true
            }

            // A PodcastShow with a non-blank file labels the radio tab as the player. Any other
            // playable, or none, labels it as live radio.
            val item = binding?.navView?.menu?.findItem(R.id.navigation_online_radio)
            item?.title =
                if (TimelineSongsManager.shared.currentPlayable is PodcastShow && (TimelineSongsManager.shared.currentPlayable as PodcastShow).file?.isNotBlank() == true) "Reproductor" else "Radio en vivo"
        }

        mViewModel.liveShow.observe(this) { }

        // Shows the spinner until the first state reaches the observer, which runs only once the
        // activity is started.
        binding?.progressbarPlayer?.visibility = View.VISIBLE

        // In PLAYING a tap pauses. In the five stopped or failed states a tap plays. LOADING or a
        // null state does nothing, and a tap before the browser connects is ignored because the
        // controller is null.
        binding?.buttonPlayerTogglePlayback?.setOnClickListener {

            val state = mViewModel.playerState.value

            mMediaController?.run {
                when (state) {
                    DPSRadioPlayerState.PLAYING -> transportControls.pause()
                    DPSRadioPlayerState.PAUSED, DPSRadioPlayerState.IDLE, DPSRadioPlayerState.ENDED, DPSRadioPlayerState.FAILED, DPSRadioPlayerState.NETWORK_INTERRUPTED -> transportControls.play()
                    else -> System.out.print("Not handled")
                }
            }
        }

        binding?.drawerContent?.apply {

            binding!!.drawerLayout.set(binding!!.navViewDrawer, recyclerviewTabsOptions)

            drawerViewPager.run {
                adapter = this@HomeActivity.setupDrawerTabsAdapter()
                // Swiping is disabled, so pages change only through the tab list, whose adapter is
                // handed this pager below.
                isUserInputEnabled = false
            }

            binding!!.drawerLayout.run {
                // A transparent scrim leaves the content under an open drawer undimmed.
                setScrimColor(Color.TRANSPARENT)
            }

            recyclerviewTabsOptions.run {
                layoutManager =
                    LinearLayoutManager(this@HomeActivity, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@HomeActivity.setupTabsAdapter(drawerViewPager)
            }


            imagebuttonHideMenu.setOnClickListener {
                binding!!.drawerLayout.closeDrawers()
            }
        }

        mButtonMenu?.setOnClickListener { onDrawerButtonClick(it) }

        // Opens a fixed chat link through whichever app handles ACTION_VIEW for that URL.
        mButtonWhatsapp?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://api.whatsapp.com/send?phone=15550000000")
            startActivity(intent)
        }

        // Shows the social group while the drawer is open and hides it once the drawer has closed.
        binding!!.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {

            override fun onDrawerOpened(drawerView: View) {
                toggleSocialMedia(View.VISIBLE)
            }

            override fun onDrawerClosed(drawerView: View) {
                toggleSocialMedia(View.INVISIBLE)
            }

            fun toggleSocialMedia(socialMediaVisibility: Int) {

                binding!!.appBar.run {

                    // The version text is hidden on both open and close.
                    textviewAppVersion.visibility = View.GONE

                    viewgroupSocialMedia.visibility = socialMediaVisibility

                    if (binding != null) {
                        val constraintLayoutAppBar =
                            findViewById<ConstraintLayout>(R.id.constraint_layout_app_bar)
                        constraintLayoutAppBar?.let {
                            val set = ConstraintSet()
                            set.clone(it)
                            // The logo's end is anchored to the social group while it shows, and
                            // to the chat button when it is hidden.
                            set.connect(
                                R.id.imageview_navigation_logo, ConstraintSet.END,
                                if (socialMediaVisibility == View.VISIBLE) R.id.viewgroup_social_media else R.id.button_whatsapp,
                                ConstraintSet.START
                            )
                            set.applyTo(it)
                        }
                    }

                    // The app bar buttons are shown while the social media group is hidden
                    val socialMediaHidden = socialMediaVisibility != View.VISIBLE
                    val buttonsVisibility = if (socialMediaHidden) View.VISIBLE else View.GONE

                    // When remote login is enabled, the profile button follows the same visibility
                    // rule as the chat button.
                    if (AppConfig.shared.remote?.loginEnabled == true) {
                        buttonProfile.visibility = buttonsVisibility
                        mButtonWhatsapp?.visibility = buttonsVisibility
                    }

                    mButtonWhatsapp?.visibility = buttonsVisibility

                }

            }
        })

        binding!!.appBar.run {

            // One shared listener tells the three social buttons apart by identity. It builds a
            // profile URL from the matching remote network handle. Any other view yields no URL,
            // and nothing opens.
            val onClickListener = View.OnClickListener {

                val url = if (it == buttonSocialMediaFacebook) {
                    "https://www.facebook.com/${AppConfig.shared.remote?.networks?.facebook}"
                } else if (it == buttonSocialMediaTwitter) {
                    "https://twitter.com/${AppConfig.shared.remote?.networks?.twitter}"
                } else if (it == buttonSocialMediaInstagram) {
                    "https://www.instagram.com/${AppConfig.shared.remote?.networks?.instagram}"
                } else null

                url?.toUri()?.let { uri ->
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }

            buttonSocialMediaFacebook.setOnClickListener(onClickListener)
            buttonSocialMediaTwitter.setOnClickListener(onClickListener)
            buttonSocialMediaInstagram.setOnClickListener(onClickListener)
        }

        // Runs once at startup; infinyUserUpdated calls it again after a successful sign-in.
        loadProfileImage(InfinyUserManager.get(this))

        // Runs in lifecycleScope, so the sync is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            syncUser()
        }

        // The button opens the auth flow only when remote login is enabled; otherwise it is hidden
        // and gets no listener.
        binding?.appBar?.buttonProfile?.let { profileButton ->

            val button = if (AppConfig.shared.remote?.loginEnabled == true) profileButton else null

            button?.setOnClickListener {
                navigateToAuth()
            }

            if (button == null) {
                profileButton.visibility = View.GONE
            }
        }

        binding!!.appBar.textviewAppVersion.text = APP_VERSION

        // Handles a cold-start deep link. The timestamp stored here is applied only once the media
        // browser connects and its root children load.
        handleTimestampIntent(intent)

        // runCatching turns a failed lookup into null. With no ad view, no ad request is sent.
        val adView =
            runCatching { binding?.constraintlayoutAdContainer?.findViewById<AdManagerAdView>(R.id.ad_view) }.getOrNull()
        val adRequest = AdManagerAdRequest.Builder().build()
        adView?.loadAd(adRequest)

        applyRemoteBarColor()

        // Runs on every onCreate. The loaded ad is shown as soon as it arrives.
        requestInterstitial()

        showIgnoreBatteryOptimizationDialog()

        binding!!.appBar.buttonProfile.visibility = View.GONE
    }

    /**
     * Registered as a field initializer because the result API must be registered before the
     * activity reaches STARTED.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * Below API 33 the notification permission needs no runtime request, so nothing is asked.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * If the start drawer is open, this closes all drawers; otherwise it opens the start drawer.
     */
    private fun onDrawerButtonClick(view: View) {
        binding?.drawerLayout?.run {
            if (isDrawerOpen(GravityCompat.START)) {
                closeDrawers()
            } else {
                openDrawer(GravityCompat.START)
            }
        }
    }

    /**
     * Paints the app bar and toolbar with the given color. Color.BLACK counts as the default and
     * gets white tints on every icon, including the chat button. Any other color tints the icons
     * with the remote secondary color and the chat button with a fixed hex color. If the secondary
     * color is missing or unparsable, csl is null and those tints are cleared.
     */
    fun applyColorToBar(color: Int) {
        binding?.appBar?.run {

            constraintLayoutAppBar.setBackgroundColor(color)
            toolbar.setBackgroundColor(color)

            val isDefaultColor = color == Color.BLACK

            val csl = if (isDefaultColor) ColorStateList.valueOf(
                Color.WHITE
            ) else AppConfig.shared.remote?.colors?.secondary?.parseHexColor()?.let {
                ColorStateList.valueOf(
                    it
                )
            }

            buttonMenu.imageTintList = csl
            buttonProfile.imageTintList = csl

            if (isDefaultColor) {
                mButtonWhatsapp?.imageTintList = csl
            } else {
                mButtonWhatsapp?.imageTintList = "#25D366".parseHexColor()?.let {
                    ColorStateList.valueOf(
                        it
                    )
                }
            }

            binding?.appBar?.run {
                buttonSocialMediaFacebook.imageTintList = csl
                buttonSocialMediaTwitter.imageTintList = csl
                buttonSocialMediaInstagram.imageTintList = csl
            }
        }
    }

    /**
     * Looked up on every access. Any failure in the lookup yields null, and callers then leave the
     * logo untouched.
     */
    private val imageViewNavigationLogo get() = runCatching { binding?.appBar?.appBarLayout?.findViewById<ImageView>(R.id.imageview_navigation_logo) }.getOrNull()

    fun setNavigationImageResource(@DrawableRes resId: Int) {
        imageViewNavigationLogo?.setImageResource(resId)
    }

    /**
     * A blank URL is ignored and the current logo stays.
     */
    fun setNavigationImageUrl(url: String) {

        imageViewNavigationLogo?.let { logo ->
            url.takeIf { it.isNotBlank() }?.let { nonBlankUrl ->
                Picasso.get().load(nonBlankUrl).into(logo)
            }
        }
    }


    /**
     * Loads an interstitial for the ad unit in string resources and shows it the moment it loads.
     * Nothing here requests another one after it shows or fails.
     */
    private fun requestInterstitial() {
        AdManagerInterstitialAd.load(
            this,
            getString(R.string.itt),
            AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mAdManagerInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mAdManagerInterstitialAd = interstitialAd
                    interstitialAd.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad was dismissed.")
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                Log.d(TAG, "Ad failed to show.")
                            }

                            override fun onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad showed fullscreen content.")
                                mAdManagerInterstitialAd = null
                            }
                        }
                    interstitialAd.show(this@HomeActivity)
                }
            })
    }

    /**
     * Returns false in every case, so the bar does not select the item itself. The item is marked
     * only when a destination change reports it.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        val navController = findNavController(R.id.nav_host_fragment)

        // Tapping the tab for the current destination does nothing, so the screen is not stacked
        // again.
        if (navController.currentDestination != null && item.itemId == navController.currentDestination!!.id) return false

        val argsBundle = when (item.itemId) {
            // The live-show tab gets the current liveShow as JSON. A null value serialises to the
            // text "null".
            R.id.navigation_live_show -> {
                bundleOf(
                    getString(R.string.arg_live_show) to Gson().toJson(
                        mViewModel.liveShow.value
                    )
                )
            }

            R.id.navigation_online_radio -> {
                bundleOf(
                    getString(R.string.arg_live_show) to null
                )
            }

            else -> null
        }

        // Each tab pops the back stack down to home, inclusively only when going to home, so home
        // is never stacked twice. Example: with home → radio on the stack, picking videos leaves
        // home → videos.
        val navOptionsBuilder = NavOptions.Builder()
        navOptionsBuilder.setPopUpTo(
            R.id.navigation_home, item.itemId == R.id.navigation_home
        )

        navController.navigate(item.itemId, argsBundle, navOptionsBuilder.build())

        return false
    }

    /**
     * Loads the image into the drawer background with a blur of radius 20 and sampling 1, and no
     * placeholder.
     */
    private fun setImageBackgroundCover(url: String) {
        binding?.drawerContent?.let {
            url.run {
                Picasso.get().load(this).noPlaceholder()
                    .transform(BlurTransformation(this@HomeActivity, 20, 1)).into(it.imageNavigationBackgroundCover)
            }
        }
    }

    fun openDrawer() {

        binding?.drawerLayout?.run {
            openDrawer(GravityCompat.START, true)
        }
    }

    override fun onBackPressed() {

        // An open drawer is closed instead of navigating back
        val closedDrawer = binding?.drawerLayout
            ?.takeIf { it.isDrawerOpen(GravityCompat.START) }
            ?.also { it.closeDrawers() }

        if (closedDrawer != null) return

        super.onBackPressed()
    }

    /**
     * If the news detail's web view had history and stepped back, the item goes to default
     * handling. Otherwise up acts as a back press, which closes an open drawer first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val webViewWentBack = castNewsDetailFragment()?.goBack() == true

        return if (webViewWentBack) super.onOptionsItemSelected(item) else {
            onBackPressed()
            true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // The back key is consumed only when the news detail's web view could step back in its own
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && castNewsDetailFragment()?.goBack() == true) {

            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Takes the first child fragment of the nav host; it is null unless that fragment is a
     * NewsFeedDetailFragment.
     */
    private fun castNewsDetailFragment() = supportFragmentManager.primaryNavigationFragment
        ?.childFragmentManager
        ?.fragments
        ?.firstOrNull() as? NewsFeedDetailFragment

    fun navigateToLiveRadio() =
        findNavController(R.id.nav_host_fragment).navigate(
            R.id.navigation_online_radio, bundleOf(
                getString(R.string.arg_live_show) to null
            )
        )

    /**
     * A playable with the current id is ignored, so the observers do not rerun for the same item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayableUpdated(playable: Playable) {

        if (playable.id != mViewModel.currentlyPlayedSong.value?.id)
            mViewModel.currentlyPlayedSong.value = playable
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioStateUpdateEvent(newState: DPSRadioPlayerState) {
        mViewModel.playerState.value = newState
    }

    /**
     * Closes the activity when the player service reports it is being cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioPlayerReleased(event: DPSRadioPlayerServiceBeingCleared) {

        finish()
    }

    /**
     * Going back to default config returns the user to the live radio screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestoringDefaultConfig(event: RestoringDefaultConfigEvent) {

        navigateToLiveRadio()
    }

    private fun loadProfileImage(user: InfinyUser?) {
        binding?.appBar?.buttonProfile?.apply {
            visibility = View.GONE
        }
    }

    /**
     * After sign-in, reloads the profile and builds fresh drawer adapters. The tab adapter is
     * handed the pager again because both adapters are new.
     */
    private fun infinyUserUpdated() {

        loadProfileImage(InfinyUserManager.get(this))
        binding?.drawerContent?.run {
            recyclerviewTabsOptions.adapter =
                this@HomeActivity.setupTabsAdapter(drawerViewPager)
            drawerViewPager.adapter = this@HomeActivity.setupDrawerTabsAdapter()
        }
    }

    /**
     * The URL comes from the notification extra or, failing that, from the app's pending
     * notification URL. The pending URL is cleared before navigating so that it is used only once.
     * With no URL at all, the intent is treated as a timestamp deep link.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        var url = intent?.extras?.getString(EXTRA_NOTIFICATION_URL)

        if (url == null) {

            url = InfinyApplication.shared?.pendingUrlNotification
        }

        if (url != null) {

            InfinyApplication.shared?.pendingUrlNotification = null
            navigateToDetailUrlActivity(url)
        } else
            handleTimestampIntent(intent)
    }

    /**
     * Acts only on ACTION_VIEW intents that carry data, and parses the URI's last path segment as
     * an integer. Example: ".../125" stores 125. A non-numeric segment leaves any earlier pending
     * timestamp unchanged. A timestamp stored here is applied when the browser next connects in
     * onStart.
     */
    private fun handleTimestampIntent(intent: Intent?) {

        val action = intent?.action
        val data = intent?.data

        if (Intent.ACTION_VIEW == action && data != null) {
            val timestampSegment = data.lastPathSegment
            if (timestampSegment != null) {
                Log.d(TAG, timestampSegment)
                timestampSegment.toIntOrNull()?.let {
                    mPendingTimestamp = it
                }
            }
        }
    }

    /**
     * Passes the PiP exit to the primary navigation fragment, trying each of the three screen
     * types that handle it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitedFromPiPEvent(event: ExitedFromPipEvent) {
        castPrimaryNavigationFragment<HomeFragment>()?.pipClosed()
        castPrimaryNavigationFragment<NewsFeedFragment>()?.pipClosed()
        castPrimaryNavigationFragment<LiveVideoFragment>()?.pipClosed()
    }

    /**
     * Tells the news feed screen that the user is leaving, for example by pressing home.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        castPrimaryNavigationFragment<NewsFeedFragment>()?.userLeaving()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful sign-in result refreshes the profile and rebuilds both
        // drawer adapters.
        if (resultCode == RESULT_OK && requestCode == MainActivity.REQUEST_UPDATE_USER) infinyUserUpdated()

        // VideoActivity's results (from picture-in-picture or fullscreen) go to the live
        // video on screen, with the timestamp the video was left at.
        if (resultCode == RESULT_OK && (requestCode == VideoActivity.REQUEST_PIP || requestCode == VideoActivity.REQUEST_FULLSCREEN)) {
            // The timestamp is null when the extra is absent, which is not the same as 0.
            val timestamp = data?.takeIf { it.hasExtra(EXTRA_RESUME_FROM_TIMESTAMP) }?.getIntExtra(EXTRA_RESUME_FROM_TIMESTAMP, 0)
            castPrimaryNavigationFragment<HomeFragment>()?.backFromFullscreen(timestamp)
            castPrimaryNavigationFragment<NewsFeedFragment>()?.backFromFullscreen(timestamp)
            castPrimaryNavigationFragment<LiveVideoFragment>()?.backFromFullscreen(timestamp)
        }
    }

    /**
     * Event registration and the browser connection are paired with onStop, so events and
     * controller calls are live only while the activity is started. EventBus throws if the same
     * subscriber is registered twice.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        if (!mMediaBrowser.isConnected) mMediaBrowser.connect()
    }

    override fun onResume() {
        super.onResume()
        // The live show is checked again on every resume.
        mViewModel.checkLiveShow()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        mMediaBrowser.disconnect()
        super.onStop()
    }

    inner class ConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // On connect, the code sends the service two custom commands in order: restore state,
            // then restore timestamp. It then sets the controller as the activity's controller and
            // subscribes to the root. The root's children loading is what runs the autoplay
            // decision below.
            mMediaBrowser.sessionToken?.also { token ->
                mMediaController?.also { mediaController ->

                    mediaController.sendCommand(
                        "restoreState",
                        null,
                        null
                    )

                    mediaController.sendCommand(
                        "restoreTimestamp",
                        null,
                        null
                    )

                    MediaControllerCompat.setMediaController(this@HomeActivity, mediaController)

                    mMediaBrowser.subscribe(
                        mMediaBrowser.root,
                        SubscriptionCallback(),
                    )
                }
            }
        }

        override fun onConnectionFailed() {

        }

        override fun onConnectionSuspended() {

        }
    }

    inner class SubscriptionCallback : MediaBrowserCompat.SubscriptionCallback() {
        /**
         * Decides, in order: pause if a cast session is connected or connecting; load a pending
         * deep-link timestamp; do nothing unless the player is IDLE and not in PiP; otherwise
         * play. Example: a first launch that is IDLE, not casting and has no timestamp plays the
         * default radio.
         */
        override fun onChildrenLoaded(
            parentId: String, children: List<MediaBrowserCompat.MediaItem>
        ) {

            // While casting, local playback is paused
            runCatching { CastContext.getSharedInstance(this@HomeActivity) }.getOrNull()
                ?.sessionManager?.currentCastSession
                ?.let {

                    if (it.isConnected || it.isConnecting) {

                        mMediaController?.transportControls?.pause()

                        return
                    }
                }

            // The timestamp is cleared once loaded, so a later reconnect falls through to the
            // normal path.
            mPendingTimestamp?.let {
                TimelineSongsManager.shared.loadTimestamp(this@HomeActivity, it)
                mPendingTimestamp = null
                return
            }

            // The check uses != false, so a missing application instance blocks autoplay just as
            // PiP does.
            if (mViewModel.playerState.value != DPSRadioPlayerState.IDLE || InfinyApplication.shared?.isRunningInPiP != false) {
                // Will not start service procedure
                return
            }

            // Runs once: it resets the shared manager to the default radio, marks it synced and
            // clears cleanStart, so later starts keep whatever is current.
            if (TimelineSongsManager.shared.cleanStart) {
                TimelineSongsManager.shared.liveVideoTimestamp = null
                TimelineSongsManager.shared.currentPlayable =
                    AppConfig.shared.remote?.radio_default
                TimelineSongsManager.shared.isSynced = true
                TimelineSongsManager.shared.cleanStart = false
            }

            mMediaController?.transportControls?.play()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Hides system UI only in landscape, each time the window regains focus.
        if (hasFocus && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            hideSystemUI()
        }
    }

    private fun hideSystemUI() {

        // Immersive mode keeps the bars hidden until the user swipes them in, and the layout flags
        // keep content sized as if the bars were gone.
        window.decorView.systemUiVisibility =
            // Do not let system steal touches for showing the navigation bar
            View.SYSTEM_UI_FLAG_IMMERSIVE
                // Lay the content out behind the system bars
                .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                .or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                // Hide the nav bar and status bar
                .or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION).or(View.SYSTEM_UI_FLAG_FULLSCREEN)

        // Also hides the compact player, the bottom bar and the app bar. Nothing in this method
        // shows them again.
        binding?.let {

            it.compactPlayer.visibility = View.GONE

            it.navView.visibility = View.GONE

            // Remove the ActionBar
            it.appBar.root.visibility = View.GONE

            // Remove the margin on nav_host_fragment
            findViewById<View?>(R.id.nav_host_fragment)?.let {

                // Requires the nav host's parent to be a ConstraintLayout, or the cast throws.
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = 0
                it.layoutParams = params
            }

            // Expand the layout to match the parent
            findViewById<View?>(R.id.bar_layout)?.let {

                val params = it.layoutParams
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                it.layoutParams = params
            }

        }

    }

    /**
     * onNewIntent reads EXTRA_NOTIFICATION_URL from the intent's extras, and TAG marks this
     * activity's log lines.
     */
    companion object {
        const val EXTRA_NOTIFICATION_URL = "url"
        const val ACTION__NOTIFICATION = "url"
        const val TAG = "HomeActivity"
    }
}
