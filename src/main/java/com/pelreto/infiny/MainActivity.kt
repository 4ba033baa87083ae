/*
 * Hosts the radio app's main screen: a toolbar bound to the navigation graph, a side drawer with
 * tab buttons and a paged set of content fragments, and a connection to the radio playback
 * service. onStart registers for EventBus events and connects the media browser, and onStop undoes
 * both. Once connected, the activity restores the player, subscribes to the media root and may
 * start playback. Player state, the current playable and a service-cleared event arrive over
 * EventBus; they update the blurred drawer background and can close the activity. The drawer's tab
 * list comes from the remote config and is rebuilt when the signed-in user changes.
 */
package com.pelreto.infiny

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.databinding.ActivityMainBinding
import com.pelreto.infiny.extensions.applyRemoteBarColor
import com.pelreto.infiny.extensions.loadNavigationLogo
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.pelreto.infiny.services.DPSRadioPlayerServiceBeingCleared
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.drawertabs.favourites.FavouritesFragment
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment
import com.pelreto.infiny.ui.drawertabs.podcast.PodcastFragment
import com.pelreto.infiny.ui.drawertabs.shows.ShowsFragment
import com.pelreto.infiny.ui.drawertabs.userrequired.UserRequiredFragment
import com.pelreto.infiny.ui.infinynews.InfinyNewsFragment
import com.pelreto.infiny.ui.live.LiveFragment
import com.pelreto.infiny.utils.navigateToAuth
import com.pelreto.infiny.utils.syncUser
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {
    /**
     * Lazy, so the browser is first built when onStart reads it; the same instance is then reused
     * across every later connect and disconnect.
     */
    private val mMediaBrowser: MediaBrowserCompat by lazy {
        MediaBrowserCompat(this,
            ComponentName(this, DPSRadioPlayerService::class.java),
            ConnectionCallback(),
            null)
    }

    private fun setupTabsAdapter() = TabAdapter(SideMenuTab.flavorValues()) { position ->
        binding?.drawerViewPager?.setCurrentItem(position)
    }

    private fun setupDrawerTabsAdapter() = DrawerTabsAdapter(SideMenuTab.flavorValues(), this)

    inner class ConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // The token is only checked for null here; the controller comes from mMediaController,
            // which builds a new controller from the same token.
            mMediaBrowser.sessionToken?.also { token ->
                mMediaController?.also{ controller ->
                    controller.sendCommand("restoreState", null, null)
                    // Both restore commands go out before the controller is installed and the root
                    // is subscribed, so the service can restore state before onChildrenLoaded
                    // decides whether to start playback.
                    controller.sendCommand("restoreTimestamp", null, null)
                    MediaControllerCompat.setMediaController(this@MainActivity, controller)
                    // onChildrenLoaded will be auto called
                    mMediaBrowser.subscribe(mMediaBrowser.root,  SubscriptionCallback())
                }
            }
        }
    }

    /**
     * The service announces it is being cleared, and the activity closes itself in response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioPlayerReleased(event: DPSRadioPlayerServiceBeingCleared) {
        finish()
    }

    /**
     * Null until onCreate inflates it, which is why every later use goes through a safe call.
     */
    var binding : ActivityMainBinding? = null
    /**
     * Last state received from onRadioStateUpdateEvent; stays null until the first event, and
     * while null, onChildrenLoaded does not start playback.
     */
    private var mPlayerState: DPSRadioPlayerState? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater).apply {
            setContentView(root)
            drawerLayout.set(navView, recyclerviewTabsOptions)
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setNavigationIcon(R.drawable.ic_menu_camera)
        setSupportActionBar(toolbar)
        applyRemoteBarColor()
        val fab = findViewById<FloatingActionButton>(R.id.fab)!!
        fab.setOnClickListener { view ->
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val navView = findViewById<NavigationView>(R.id.nav_view)!!
        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(setOf(
            R.id.navigation_online_radio,
            R.id.nav_home,
            R.id.nav_gallery,
            R.id.nav_slideshow,
            R.id.nav_tools,
            R.id.nav_share,
            R.id.nav_send
        ))
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener{ false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding?.let { _binding ->
            _binding.drawerViewPager.adapter = setupDrawerTabsAdapter()
            // Swiping is off, so pages change only through the tab row's click callback.
            _binding.drawerViewPager.isUserInputEnabled = false
            drawerLayout.setScrimColor(Color.TRANSPARENT)
            _binding.recyclerviewTabsOptions.apply {
                layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.HORIZONTAL, false)
                adapter = setupTabsAdapter()
            }

            _binding.imagebuttonHideMenu.setOnClickListener {
                drawerLayout.closeDrawers()
            }

            AppConfig.shared.remote?.radio_default?.images?.large?.let { setImageBackgroundCover(it) }
            val appBarLayoutBinding = _binding.appBarLayout
            appBarLayoutBinding.textviewAppVersion.text = APP_VERSION
            // Tracks drawer open and close to swap header controls: the social buttons show only
            // while the drawer is open.
            drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    toggleSocialMedia(View.VISIBLE)
                }
                override fun onDrawerClosed(drawerView: View) {
                    toggleSocialMedia(View.INVISIBLE)
                }
                // The version label is hidden on both open and close. With login enabled, the
                // profile button is the inverse of the social group: drawer opened gives VISIBLE
                // social buttons and a GONE profile button, and closed gives the reverse.
                fun toggleSocialMedia(visibility: Int) {
                    appBarLayoutBinding.textviewAppVersion.visibility = View.GONE
                    appBarLayoutBinding.viewgroupSocialMedia.visibility = visibility
                    AppConfig.shared.remote?.let {
                        if(it.loginEnabled) {
                            appBarLayoutBinding.buttonProfile.visibility =
                                if (visibility != View.VISIBLE) View.VISIBLE else View.GONE
                        }
                    }
                }
            })

            // One listener serves all three buttons. It picks the network by view identity, builds
            // a profile URL from the handle in the remote config, and opens it with ACTION_VIEW;
            // any other view yields null and nothing is opened.
            val socialMediaListener = View.OnClickListener { view ->
                val uri = when {
                    view === appBarLayoutBinding.buttonSocialMediaFacebook -> {
                        val facebookId = AppConfig.shared.remote?.networks?.facebook
                        "https://www.facebook.com/$facebookId"
                    }
                    view === appBarLayoutBinding.buttonSocialMediaTwitter -> {
                        val twitter = AppConfig.shared.remote?.networks?.twitter
                        "https://twitter.com/$twitter"
                    }
                    view === appBarLayoutBinding.buttonSocialMediaInstagram -> {
                        val instagram = AppConfig.shared.remote?.networks?.instagram
                        "https://www.instagram.com/$instagram"
                    }
                    else -> null
                }
                uri?.let {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                }
            }
            appBarLayoutBinding.buttonSocialMediaFacebook.setOnClickListener(socialMediaListener)
            appBarLayoutBinding.buttonSocialMediaTwitter.setOnClickListener(socialMediaListener)
            appBarLayoutBinding.buttonSocialMediaInstagram.setOnClickListener(socialMediaListener)


            // The profile button opens the auth flow only when the remote config enables login;
            // otherwise it stays hidden. toggleSocialMedia applies the same flag.
            if(AppConfig.shared.remote?.loginEnabled == true) {
                appBarLayoutBinding.buttonProfile.setOnClickListener {
                    navigateToAuth()
                }
            } else {
                appBarLayoutBinding.buttonProfile.visibility = View.GONE
            }
            loadProfileImage(InfinyUserManager.get(applicationContext))
            // syncUser runs in the activity's lifecycle scope, so it is cancelled if the activity
            // is destroyed first.
            lifecycleScope.launch {
                syncUser()
            }

            appBarLayoutBinding.buttonWhatsapp.visibility = View.GONE
            appBarLayoutBinding.buttonMenu.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // The menu button toggles the drawer: it closes an open drawer and otherwise
                    // opens it.
                    if(drawerLayout.isOpen) {
                        drawerLayout.close()
                    } else {
                        drawerLayout.open()
                    }
                }
            }
        }
        loadNavigationLogo()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // When the nav controller cannot go up, the fallback listener returns false, so the call
        // falls through to the default handling.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Does nothing when login is disabled or the binding is gone. If the user or their medium
     * image URL is missing, it shows the bundled profile icon; otherwise it loads a circular,
     * bordered avatar.
     */
    private fun loadProfileImage(user: InfinyUser?) {
        val loginEnabled = AppConfig.shared.remote?.loginEnabled ?: false
        if(!loginEnabled) return
        val imageView = binding?.appBarLayout?.buttonProfile ?: return
        user?.images?.medium?.let {
            Picasso.get().load(it)
                .transform(BorderedCircleTransformation(this))
                .into(imageView)
        } ?: run {
            imageView.setImageResource(R.drawable.ic_infiny_profile_user)
        }
    }

    inner class SubscriptionCallback : MediaBrowserCompat.SubscriptionCallback() {
        /**
         * Starts playback only if the last known player state is IDLE. On a clean start it first
         * sets the config's default radio as the current playable and marks the timeline synced.
         * It then clears cleanStart, so that seeding happens once until something sets the flag
         * again.
         */
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
            if (mPlayerState === DPSRadioPlayerState.IDLE) {
                if(TimelineSongsManager.shared.cleanStart) {
                    TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
                    TimelineSongsManager.shared.isSynced = true
                    TimelineSongsManager.shared.cleanStart = false
                }
                mMediaController?.transportControls?.play()
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioStateUpdateEvent(newState: DPSRadioPlayerState) {
        mPlayerState = newState
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayableUpdated(playable: Playable) {
        // The playable's large image wins; without it the default radio's large image is used, and
        // if both are null the background stays as it is.
        val defaultCover = AppConfig.shared.remote?.radio_default?.images?.large
        val cover = playable.images?.large ?: defaultCover
        if(cover != null) {
            setImageBackgroundCover(cover)
        }
    }

    /**
     * Both adapters are rebuilt because the favourites page depends on whether a user is signed
     * in. The new TabAdapter starts with position 0 selected again.
     */
    private fun infinyUserUpdated() {
        loadProfileImage(InfinyUserManager.get(this))
        binding?.let {
            it.recyclerviewTabsOptions.adapter = setupTabsAdapter()
            it.drawerViewPager.adapter = setupDrawerTabsAdapter()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_UPDATE_USER && resultCode == Activity.RESULT_OK) {
            infinyUserUpdated()
        }
        // The result is also forwarded to the first LiveFragment among the primary navigation
        // fragment's children, if one exists.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull {
            it is LiveFragment
        }?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // Connects only when not already connected and the remote config has loaded; any exception
        // from connect is caught and dropped by runCatching.
        if(!mMediaBrowser.isConnected && AppConfig.shared.remote != null) {
            // Connection failures are ignored
            runCatching {
                mMediaBrowser.connect()
            }
        }
    }

    override fun onStop() {
        // Unregistering here pairs with the register in onStart, so events are only delivered
        // between onStart and onStop.
        EventBus.getDefault().unregister(this)
        mMediaBrowser.disconnect()
        super.onStop()
    }

    override fun onBackPressed() {
        binding?.let {
            // An open drawer takes the back press and closes; only otherwise does the default back
            // handling run.
            if(it.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                it.drawerLayout.closeDrawers()
            } else {
                super.onBackPressed()
            }
        }
    }

    private val mMediaController: MediaControllerCompat?
    get() {
        // Computed on each read: a new controller wraps the current session token, and the result
        // is null while the browser is not connected.
        val token = if (mMediaBrowser.isConnected) mMediaBrowser.sessionToken else null
        return token?.let {
            MediaControllerCompat(this, it)
        }

    }

    private fun setImageBackgroundCover(url: String) {
        binding?.let {
            // Loads the URL with no placeholder into the drawer background, blurred by
            // BlurTransformation with radius 20 and sampling 1.
            Picasso.get()
                .load(url).noPlaceholder()
                .transform(BlurTransformation(this, 20, 1))
                .into(it.imageNavigationBackgroundCover)
        }
    }

    /**
     * Declaration order is not the display order; flavorValues decides which tabs appear and in
     * what order.
     */
    enum class SideMenuTab {
        MUSIC,
        SHOWS,
        PODCAST,
        NEWS,
        MOMENTS,
        FAVOURITES;
        companion object {
            /**
             * Each remote menu flag enables its tab only when it equals the string "1". The result
             * is ordered MUSIC, SHOWS, PODCAST, FAVOURITES, NEWS, MOMENTS. For example, canciones
             * "1" and notas "1" with the other flags "0" give [MUSIC, NEWS], and all flags off
             * give an empty array. Without a remote menu, the fallback is five tabs with no
             * MOMENTS.
             */
            fun flavorValues(): Array<SideMenuTab> {
                val menu = AppConfig.shared.remote?.radio_default?.menu
                return menu?.let {
                    val tabs = ArrayList<SideMenuTab>()
                    if(it.canciones == "1") tabs.add(MUSIC)
                    if(it.programas == "1") tabs.add(SHOWS)
                    if(it.podcast == "1") tabs.add(PODCAST)
                    if(it.favoritos == "1") tabs.add(FAVOURITES)
                    if(it.notas == "1") tabs.add(NEWS)
                    if(it.momentos == "1") tabs.add(MOMENTS)
                    tabs.toTypedArray()
                } ?: arrayOf(MUSIC, SHOWS, PODCAST, FAVOURITES, NEWS)
            }
        }
    }

    /**
     * The same tab array must also back TabAdapter, so that a tab button's position matches the
     * page it selects.
     */
    class DrawerTabsAdapter(private val mTabs: Array<SideMenuTab>, private val fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return mTabs.size
        }

        override fun createFragment(position: Int): Fragment {
            // Each page reuses a fragment already registered under its tag and otherwise creates a
            // new one; MOMENTS has no page of its own and falls to the else branch, which gives a
            // new SongsFragment.
            return when(mTabs[position]) {
                SideMenuTab.MUSIC -> {
                    fragmentActivity.supportFragmentManager.findFragmentByTag("SongsFragment") ?: SongsFragment.newInstance()
                }
                SideMenuTab.SHOWS -> {
                    fragmentActivity.supportFragmentManager.findFragmentByTag("ShowsFragment") ?: ShowsFragment.newInstance()
                }
                SideMenuTab.PODCAST -> {
                    fragmentActivity.supportFragmentManager.findFragmentByTag("PodcastFragment") ?: PodcastFragment.newInstance()
                }
                SideMenuTab.FAVOURITES -> {
                    run {
                        // Favourites needs a signed-in user; without one the page shows
                        // UserRequiredFragment instead.
                        InfinyUserManager.get(fragmentActivity)?.let {
                            fragmentActivity.supportFragmentManager.findFragmentByTag("FavouritesFragment") ?: FavouritesFragment.newInstance()
                        } ?: UserRequiredFragment()
                    }
                }
                SideMenuTab.NEWS -> {
                    fragmentActivity.supportFragmentManager.findFragmentByTag("InfinyNewsFragment") ?: InfinyNewsFragment()
                }
                else -> {
                    SongsFragment.newInstance()
                }
            }
        }
    }




    fun openDrawer() {
        binding?.drawerLayout?.openDrawer(GravityCompat.START, true)
    }

    companion object {
        /**
         * Request code checked in onActivityResult; a RESULT_OK with this code refreshes the
         * profile image and tabs.
         */
        const val REQUEST_UPDATE_USER = 0x1

        /**
         * The tab's label in the drawer, named as the remote menu flags name the tabs.
         */
        fun getDescription(tab: SideMenuTab): String = when (tab) {
            SideMenuTab.MUSIC -> "Canciones"
            SideMenuTab.SHOWS -> "Programas"
            SideMenuTab.PODCAST -> "Podcast"
            SideMenuTab.NEWS -> "Notas"
            SideMenuTab.MOMENTS -> "Momentos"
            SideMenuTab.FAVOURITES -> "Favoritos"
        }
    }

    class TabAdapter(private val mTabs: Array<SideMenuTab>, private val mItemSelected: (Int) -> (Unit)) : RecyclerView.Adapter<TabViewHolder>() {
        /**
         * Index of the highlighted tab, starting at the first tab; it is reset only when a new
         * adapter is created.
         */
        private var mSelectedPosition = 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            return TabViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return mTabs.size
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            holder.itemView.findViewById<Button>(R.id.button_title)?.let {
                it.isAllCaps = false
                it.text = getDescription(mTabs[position])
                // The selected tab is drawn white and every other tab gray.
                it.setTextColor(if (mSelectedPosition == position) Color.WHITE else Color.GRAY)
                it.setOnClickListener {
                    val lastSelected = mSelectedPosition
                    // The position is read from the holder at click time, not captured at bind
                    // time, so it stays correct if the item has moved since binding. Example: with
                    // 0 selected, tapping position 2 rebinds items 0 and 2 to swap colours, then
                    // asks the pager for page 2.
                    mSelectedPosition = holder.layoutPosition
                    notifyItemChanged(lastSelected)
                    notifyItemChanged(mSelectedPosition)
                    mItemSelected(mSelectedPosition)
                }
            }
        }

    }

    /**
     * Inflates the tab item layout against the parent without attaching it, since RecyclerView
     * attaches the view itself.
     */
    class TabViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_tab_item, parent, false))

    /**
     * Assigned in onCreate and read in onSupportNavigateUp, so reading it before onCreate would
     * throw.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
}
