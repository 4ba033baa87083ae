/*
 * Shows one day of ShowsViewModel's schedule. The day label is data-bound in the layout. The
 * arrows only ask the view model for the previous or next day. Each new shows list rebuilds the
 * RecyclerView's adapter with pagination off. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.pelreto.infiny.ui.drawertabs.shows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelreto.infiny.databinding.ShowsFragmentBinding
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment

/**
 * The day's schedule; a tap plays that show from the timeline.
 */
class ShowsFragment : Fragment() {

    private val showsViewModel: ShowsViewModel by viewModels()
    private var binding: ShowsFragmentBinding? = null

    companion object {
        const val TAG = "ShowsFragment"
        fun newInstance(): ShowsFragment = ShowsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ShowsFragmentBinding.inflate(inflater, container, false).apply {
            // Sets the layout's viewModel variable so its expressions can read currentDay. The
            // lifecycle owner is set afterwards, in onViewCreated.
            viewModel = showsViewModel
        }
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // The bound currentDay text follows its LiveData only with a lifecycle owner.
            lifecycleOwner = viewLifecycleOwner
            // The arrows change only the day. The new list arrives through the shows observer
            // below.
            imagebuttonLeftArrow.setOnClickListener { showsViewModel.previousDay() }
            imagebuttonRightArrow.setOnClickListener { showsViewModel.nextDay() }
        }
        showsViewModel.shows.observe(viewLifecycleOwner) { shows ->
            binding?.recyclerviewShows?.apply {
                layoutManager = LinearLayoutManager(context)
                // With pagination off, the adapter never asks for rows beyond this list.
                adapter = SongsFragment.SongsAdapter(shows, paginationEnabled = false, scope = lifecycleScope)
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the old view be collected. Observers tied to
        // viewLifecycleOwner stop at the same time.
        binding = null
        super.onDestroyView()
    }
}
