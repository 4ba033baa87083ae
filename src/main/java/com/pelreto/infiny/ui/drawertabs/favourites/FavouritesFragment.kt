/*
 * Shows the favourites LiveData of FavouritesViewModel as a list. A new SongsAdapter is built each
 * time the LiveData emits. Row deletion goes to deleteFavourite, and later pages come from
 * getFavourites, both on the same view model. The binding exists only between onCreateView and
 * onDestroyView, so each use goes through a null-safe call.
 */
package com.pelreto.infiny.ui.drawertabs.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.databinding.FavouritesFragmentBinding
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment

/**
 * The signed-in user's favourite songs, page by page; each row can remove its song.
 */
class FavouritesFragment : Fragment() {

    private val favouritesViewModel: FavouritesViewModel by viewModels()
    /**
     * Nulled in onDestroyView so the fragment does not hold the old view hierarchy while it sits
     * in the back stack.
     */
    private var binding: FavouritesFragmentBinding? = null

    companion object {
        const val TAG = "FavouritesFragment"
        fun newInstance(): FavouritesFragment = FavouritesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FavouritesFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. Each
        // emission replaces both the layout manager and the adapter.
        favouritesViewModel.favourites.observe(viewLifecycleOwner) { favourites ->
            binding?.recyclerviewFavourites?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = SongsFragment.SongsAdapter(
                    favourites.filterNotNull(),
                    scope = lifecycleScope,
                    deleteHandler = { (it as? Song)?.let(favouritesViewModel::deleteFavourite) },
                    nextPageData = { favouritesViewModel.getFavourites().filterNotNull() }
                )
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so nothing uses the binding after the view is gone.
        binding = null
        super.onDestroyView()
    }
}
