/*
 * Shows one show as a card. The show arrives as a JSON string in the fragment arguments and is
 * parsed lazily on first use. Once the view exists, its image, upper-cased title and host line are
 * written into the binding. Tapping the card turns the same show back into JSON and opens the
 * detail screen with it. The binding is held only between onCreateView and onDestroyView.
 */
package com.pelreto.infiny.ui.infinitashows.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.InfinitaShow
import com.pelreto.infiny.databinding.FragmentInfinitaShowBinding
import com.pelreto.infiny.ui.infinitashows.detail.InfinitaShowDetailFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso

class InfinitaShowFragment : Fragment() {

    var binding: FragmentInfinitaShowBinding? = null
    /**
     * A missing argument and a parse failure both give null, so a malformed string leaves the card
     * empty instead of crashing.
     */
    private val show: InfinitaShow? by lazy {
        arguments?.getString(ARG_SHOW)?.let {
            runCatching { Gson().fromJson<InfinitaShow>(it, object : TypeToken<InfinitaShow>() {}.type) }.getOrNull()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { 
        return FragmentInfinitaShowBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            show?.let {show ->
                show.programas__imagen?.takeIf { it.isNotBlank() }?.let {urlString ->
                    Picasso.get()
                        .load(urlString)
                        .fit()
                        .centerCrop()
                        .into(it.imageviewShow)
                }
                it.textviewShowTitle.text = show.programa?.uppercase()
                it.textviewShowSubtitle.text = show.programas__conduce
            }
            it.root.setOnClickListener {
                findNavController().navigate(R.id.navigation_infinita_shows_detail,
                    bundleOf(InfinitaShowDetailFragment.EXTRA_INFINITA_SHOW to show?.let { Gson().toJson(it) })
                )
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_SHOW = "show"

        @JvmStatic
        fun newInstance(show: InfinitaShow?) = InfinitaShowFragment().apply {
            arguments = bundleOf(ARG_SHOW to show?.let { Gson().toJson(it) })
        }
    }
}
