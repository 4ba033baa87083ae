/*
 * Shows podcasts from PodcastViewModel in a RecyclerView by reusing SongsFragment's SongsAdapter
 * with pagination off and the podcast layout on. onCreateView inflates the binding and attaches
 * the view model. onViewCreated observes the podcast list and builds a new adapter on every
 * change. Each adapter is an EventBus subscriber: it is registered in onStart and unregistered in
 * onStop, and an adapter being replaced is unregistered first. The binding exists only from
 * onCreateView to onDestroyView, so every use of it goes through a null check.
 */
package com.pelreto.infiny.ui.drawertabs.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelreto.infiny.databinding.PodcastFragmentBinding
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment
import org.greenrobot.eventbus.EventBus

open class PodcastFragment : Fragment() {

    /**
     * Internal so subclasses such as CarolinaPodcastFragment can reach the views. It is null
     * before onCreateView and after onDestroyView.
     */
    internal var binding: PodcastFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val podcastFragmentBinding = PodcastFragmentBinding.inflate(inflater, container, false).apply {
            // Scoped to this fragment, so the same PodcastViewModel is returned across view
            // recreation.
            val podcastViewModel: PodcastViewModel by viewModels()
            viewModel = podcastViewModel
        }
        binding = podcastFragmentBinding
        return podcastFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.viewModel?.podcasts?.observe(viewLifecycleOwner, Observer { podcasts ->
            binding?.recyclerviewPodcast?.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                // The adapter being replaced stops getting events.
                adapter?.let { EventBus.getDefault().unregister(it) }
                // Expects the observed list to be non-null. A null value throws here.
                adapter = SongsFragment.SongsAdapter(podcasts!!, paginationEnabled = false, podcastUI = true, scope = lifecycleScope)
                // Registration is skipped when the adapter is already a subscriber
                adapter?.takeUnless { EventBus.getDefault().isRegistered(it) }?.let { EventBus.getDefault().register(it) }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Re-subscribes the adapter that onStop removed when the fragment restarts. If no list has
        // arrived yet, there is no adapter and nothing is registered.
        binding?.recyclerviewPodcast?.adapter?.let {
            EventBus.getDefault().register(it)
        }
    }

    override fun onStop() {
        binding?.recyclerviewPodcast?.adapter?.let {
            EventBus.getDefault().unregister(it)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Releases the view hierarchy while the fragment instance may live on.
        binding = null
        super.onDestroyView()
    }


    companion object {
        fun newInstance(): PodcastFragment = PodcastFragment()
        const val TAG = "PodcastFragment"
    }
}
