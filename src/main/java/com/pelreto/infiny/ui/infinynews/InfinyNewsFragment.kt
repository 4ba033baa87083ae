/*
 * Shows a list of news items from InfinyNewsViewModel and opens a detail screen for the item the
 * user picks. On each emission of the view model's news LiveData, the fragment builds a new
 * InfinyNewsAdapter over that list. The adapter fills each row's cover, title and description, and
 * passes a selected item back through a callback that starts InfinyNewsDetailActivity with the
 * item's url. The view binding exists only between onCreateView and onDestroyView.
 */
package com.pelreto.infiny.ui.infinynews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.InfinyNewsItem
import com.pelreto.infiny.databinding.InfinyNewsFragmentBinding
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.ui.drawertabs.music.SelectableAdapter
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope

class InfinyNewsFragment : Fragment() {

    companion object {
        const val TAG = "InfinyNewsFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view; later code reaches it only through ?.
     */
    private var mBinding: InfinyNewsFragmentBinding? = null
    private val mViewModel: InfinyNewsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = InfinyNewsFragmentBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Each new
        // list replaces the layout manager and the adapter outright instead of updating the old
        // adapter.
        mViewModel.news.observe(viewLifecycleOwner) { newsItems ->
            mBinding?.recyclerviewInfinyNews?.apply {
                layoutManager = LinearLayoutManager(context)

                /* Fill the RecyclerView */
                val infinyNewsAdapter = InfinyNewsAdapter(
                    news = newsItems,
                    viewScope = lifecycleScope,
                    newsItemSelected = { newsItem ->
                        activity?.apply {
                            // This runs only while the fragment is attached to an activity. The
                            // detail screen receives only the item's url, not the item itself.
                            val intent = Intent(
                                this,
                                InfinyNewsDetailActivity::class.java
                            )
                            intent.putExtra(InfinyNewsDetailActivity.EXTRA_DETAIL_URL, newsItem.url)

                            /* start activity */
                            startActivityDefaultTransition(intent)
                        }
                    }
                )
                // Holds back scroll-state restoration until the adapter has rows, so a saved
                // position is not lost against the initial empty list.
                infinyNewsAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                adapter = infinyNewsAdapter
            }
        }
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    /**
     * Reuses the song row layout, so onBindViewHolder hides that layout's play button and date.
     */
    class InfinyNewsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(
            R.layout.recycler_song_item,
            parent,
            false)
        )

    class InfinyNewsAdapter(
        private val news: List<InfinyNewsItem>,
        private val viewScope: CoroutineScope?,
        val newsItemSelected: (InfinyNewsItem) -> Unit
    ) : SelectableAdapter<InfinyNewsViewHolder>() {

        private var mRecyclerView: RecyclerView? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfinyNewsViewHolder {
            return InfinyNewsViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: InfinyNewsViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            // getOrNull leaves the row unbound instead of throwing when the position falls outside
            // the list.
            val item = news.getOrNull(position)

            item?.let { newsItem ->
                holder.itemView.apply {
                    // populate item content
                    findViewById<ImageView>(R.id.imageview_item_cover)?.apply {
                        // Picasso fits and center-crops the medium image to the view's size and
                        // shows the placeholder drawable while it loads.
                        val url = newsItem.image?.medium
                        Picasso.get().load(url)
                            .placeholder(R.drawable.ic_infiny_placeholder)
                            .fit()
                            .centerCrop()
                            .into(this)
                    }

                    findViewById<TextView>(R.id.textview_item_title)?.apply {
                        maxLines = 3
                        // Title and description are parsed as HTML into styled text; a null field
                        // leaves the view's text empty.
                        text = newsItem.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }
                    }

                    findViewById<TextView>(R.id.textview_item_subtitle)?.apply {
                        maxLines = 2
                        text = newsItem.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }
                    }

                    findViewById<View>(R.id.imagebutton_item_play).apply {
                        visibility = View.GONE
                    }

                    findViewById<View>(R.id.textview_item_date).apply {
                        visibility = View.GONE
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return news.size
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            mRecyclerView = recyclerView
        }

        /**
         * Maps a selected position back to its item. For a three-item list, position 2 yields
         * news[2] and calls newsItemSelected, while position 3 yields null and does nothing.
         */
        override fun onSelected(context: Context?, position: Int) {
            with (news.getOrNull(position)) {
                this?.let {
                    newsItemSelected(it)
                }
            }
        }
    }
}
