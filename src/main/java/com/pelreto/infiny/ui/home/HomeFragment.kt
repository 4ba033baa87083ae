package com.pelreto.infiny.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.pelreto.infiny.R
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.codebase.CooperativaNewsItem
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.PerfilNewsItem
import com.pelreto.infiny.codebase.SectionEntry
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    private lateinit var homeViewModel: HomeViewModel
    internal val viewModel: HomeViewModel by viewModels()
    private var savedScrollPosition :Int? = null


    private var mSimpleExoPlayer: ExoPlayer? = null
    private val mHandler = Handler()
    private var mRunnable: Runnable? = null
    private var mListener: Player.Listener? = null
    private var playerTimeoutJob: Job? = null
    private var streamLoaded = false
    private val TAG = "HomeFragment"


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        println("[Fragment] onCreateView resume")
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel::class.java)

        val root = inflater.inflate(R.layout.fragment_home, container, false)
        val textView: TextView = root.findViewById(R.id.text_home)
        homeViewModel?.text?.observe(viewLifecycleOwner, Observer {
            textView.text = it
        })
        return root
    }

    /**
     * Waits timeout seconds, then restarts the player only if it is still loading. Either way it
     * schedules the next check, so with the default of 10 the check repeats every 10 seconds.
     */
    private suspend fun reloadPlayerAfterTimeout(timeout: Int) {
        delay(timeout * 1000L) // Tiempo de espera según lo especificado
        // The delay sits outside runCatching, so cancelling the job still ends the chain instead
        // of being caught and logged.
        runCatching {
            Log.d(TAG, "Player timeout called")
            // Liberar y recargar el jugador actual
            if(viewModel.isPlayerLoading().value == true) {
                // The old instance is released and nulled before initializePlayer runs, so it is
                // not reused.
                mSimpleExoPlayer?.release()
                mSimpleExoPlayer = null
                viewModel.setPlayWhenReady(true)
                initializePlayer()
            } else Log.d(TAG, "Player timeout called but seems to be playing")
            // Programar el siguiente reload
            schedulePlayerTimeoutJob()
        }.onFailure {e ->
            Log.d(TAG, "Reload player failed", e)
        }
    }

    override fun onResume() {
        super.onResume()
        println("[Fragment] onresume")
        homeViewModel.text.observe(viewLifecycleOwner, Observer {
        })
        schedulePlayerTimeoutJob()

        view?.findViewById<ScrollView>(R.id.newsNews)?.setOnScrollChangeListener(object : View.OnScrollChangeListener{

            override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The position is kept in a field, not in the saved Bundle, so it survives view
                // recreation only while this fragment instance lives.
                savedScrollPosition = scrollY
                println("scrollY viewed $scrollY")
            }

        })
        // Restores the last scroll offset. It stays null until the user has scrolled once.
        savedScrollPosition?.let { view?.findViewById<ScrollView>(R.id.newsNews)?.scrollY = it }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this job when the fragment is destroyed, which stops the reload
        // chain.
        playerTimeoutJob = lifecycleScope.launch {
            reloadPlayerAfterTimeout(10) // Inicia el primer reload con un timeout de 10 segundos
        }
    }

    private fun schedulePlayerTimeoutJob(seconds: Int = 10) {
        playerTimeoutJob = lifecycleScope.launch {
            reloadPlayerAfterTimeout(seconds)
        }
    }


    /**
     * Each handler opens the detail screen with the item's URL under "extraDetailUrl". Nothing
     * opens while the fragment has no activity.
     */
    inner class CooperativaNewsClickHandler(private val homeFragment: HomeFragment) : (CooperativaNewsItem) -> Unit {
        override fun invoke(it: CooperativaNewsItem) {
            homeFragment.activity?.apply {
                startActivityDefaultTransition(Intent(this, InfinyNewsDetailActivity::class.java).apply {
                    putExtra("extraDetailUrl", it.link)
                })
            }
        }
    }

    inner class AireArticleClickHandler(private val homeFragment: HomeFragment) : (InfinyRemoteAPI.AireArticle) -> Unit {
        override fun invoke(it: InfinyRemoteAPI.AireArticle) {
            homeFragment.activity?.apply {
                startActivityDefaultTransition(Intent(this, InfinyNewsDetailActivity::class.java).apply {
                    putExtra("extraDetailUrl", it.shortUrl)
                })
            }
        }
    }

    inner class SectionEntryClickHandler(private val homeFragment: HomeFragment) : (SectionEntry) -> Unit {
        override fun invoke(it: SectionEntry) {
            // Entries without a url are ignored.
            it.url?.let { url ->
                homeFragment.activity?.navigateToDetailUrlActivity(url)
            }
        }
    }

    inner class PerfilNewsClickHandler(private val homeFragment: HomeFragment) : (PerfilNewsItem) -> Unit {
        override fun invoke(it: PerfilNewsItem) {
            homeFragment.activity?.apply {
                startActivityDefaultTransition(Intent(this, InfinyNewsDetailActivity::class.java).apply {
                    putExtra("extraDetailUrl", it.link)
                })
            }
        }
    }
}
