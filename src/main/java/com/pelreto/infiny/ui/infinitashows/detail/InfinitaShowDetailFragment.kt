/*
 * Shows the detail page of one show as a single vertical list. The fragment reads the show from
 * its arguments as a JSON string and parses it with Gson. It then joins four adapters in a
 * ConcatAdapter: a header, a web preview of the latest episode, a section title and the episode
 * rows. Both episode sections pass taps back through a lambda to navigateToIframe, which opens
 * RudoIframeActivity with the episode's iframe source. The binding exists only between
 * onCreateView and onDestroyView, so all view work must happen inside that window.
 */
package com.pelreto.infiny.ui.infinitashows.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.R
import com.pelreto.infiny.RudoIframeActivity
import com.pelreto.infiny.codebase.InfinitaShow
import com.pelreto.infiny.codebase.InfinitaShowEpisode
import com.pelreto.infiny.databinding.FragmentInfinitaShowDetailBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso

class InfinitaShowDetailFragment : Fragment() {

    companion object {
        /**
         * The argument key under which the caller must store the show, serialized as a JSON
         * string, because onViewCreated reads it with getString.
         */
        const val EXTRA_INFINITA_SHOW = "infinitaShow"
    }

    /**
     * The binding is null before onCreateView and after onDestroyView, which is why onViewCreated
     * reaches it only through safe calls.
     */
    var binding: FragmentInfinitaShowDetailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentInfinitaShowDetailBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerviewContent?.let { recycler ->
            val infinitaShow = arguments?.getString(EXTRA_INFINITA_SHOW)?.let { json ->
                runCatching {
                    Gson().fromJson<InfinitaShow>(json, object : TypeToken<InfinitaShow>() {}.type)
                }.getOrElse { null }
            }

            // The ConcatAdapter starts with no children. The addAdapter calls below then fix the
            // display order: header, latest episode, section title, episode list.
            val adapters: Array<RecyclerView.Adapter<out RecyclerView.ViewHolder>> = arrayOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()
            ConcatAdapter(*adapters).also { adapter ->
                // Header
                adapter.addAdapter(ShowHeaderAdapter(infinitaShow))

                // Ultimo episodio
                val latestEpisode = infinitaShow?.episodios?.getOrNull(0)
                // Index 0 of episodios is taken as the latest episode. For an empty or null list,
                // getOrNull(0) gives null, and the preview row is still shown but left unbound.
                adapter.addAdapter(
                    LatestEpisodeAdapter(latestEpisode) { episode ->
                        navigateToIframe(episode)
                    }
                )

                // Episodios anteriores
                adapter.addAdapter(EpisodesHeaderAdapter())
                // This adapter gets the full list, index 0 included, so the latest episode also
                // appears here as an ordinary row.
                adapter.addAdapter(
                    ShowEpisodesAdapter(infinitaShow?.episodios) { episode ->
                        navigateToIframe(episode)
                    }
                )

                recycler.apply {
                    layoutManager = LinearLayoutManager(context)
                    setAdapter(adapter)
                }
            }
        }
    }

    private fun navigateToIframe(episode: InfinitaShowEpisode?) {
        activity?.apply {
            startActivity(
                Intent(context, RudoIframeActivity::class.java).apply {
                    putExtra(
                        RudoIframeActivity.EXTRA_IFRAME_URL,
                        "https:${episode?.iframe_rudo_src ?: ""}"
                    )
                }
            )
        }
    }

    /**
     * Clearing the binding before super lets the fragment drop its references to a view hierarchy
     * that is being torn down.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    class ShowHeaderViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_show_header, parent, false)
    )

    /**
     * The item count is fixed at 1, so the header row is created even when show is null. In that
     * case it is inflated but never filled in.
     */
    class ShowHeaderAdapter(val show: InfinitaShow?) : RecyclerView.Adapter<ShowHeaderViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowHeaderViewHolder {
            return ShowHeaderViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(holder: ShowHeaderViewHolder, position: Int) {
            // One image URL feeds both the foreground and the background ImageView. A null or
            // blank URL skips both, leaving whatever those views already show.
            show?.let { show ->
                holder.itemView.apply {
                    // Imagen del programa
                    show.programas__imagen?.takeIf { it.isNotBlank() }?.also { imagen ->
                        findViewById<ImageView>(R.id.imageview_show)?.let { imageView ->
                            Picasso.get()
                                .load(imagen)
                                .fit()
                                .centerCrop()
                                .into(imageView)
                        }
                        findViewById<ImageView>(R.id.imageview_show_background)?.let { imageView ->
                            Picasso.get()
                                .load(imagen)
                                .fit()
                                .centerCrop()
                                .into(imageView)
                        }
                    }

                    // Titulo del programa
                    findViewById<TextView>(R.id.textview_show_title)?.apply {
                        // A null programa sets the title text to null.
                        text = show.programa?.uppercase()
                    }

                    // Presentador
                    findViewById<TextView>(R.id.textview_show_subtitle)?.apply {
                        text = show.programas__conduce
                    }

                    // Horario
                    findViewById<TextView>(R.id.textview_show_schedule)?.apply {
                        text = show.programas__horario
                    }
                }
            }
        }
    }

    class LatestEpisodeViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_latest_episode, parent, false)
    )

    /**
     * Always reports one row. The row is a WebView preview of the episode's iframe, and taps reach
     * the handler through an overlay button.
     */
    class LatestEpisodeAdapter(
        private val latestEpisode: InfinitaShowEpisode?,
        val itemTappedHandler: ((InfinitaShowEpisode) -> (Unit))?
    ) : RecyclerView.Adapter<LatestEpisodeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LatestEpisodeViewHolder {
            return LatestEpisodeViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return 1
        }
        @SuppressLint("SetJavaScriptEnabled")
        override fun onBindViewHolder(holder: LatestEpisodeViewHolder, position: Int) {
           // Nothing is bound when the episode or its source is missing or blank, so the WebView
           // keeps its blank state.
           latestEpisode?.let { episode ->
               episode.iframe_rudo_src?.takeIf { it.isNotBlank() }?.also { src ->
                   holder.itemView.apply {
                       findViewById<WebView>(R.id.webview)?.apply {
                           settings.javaScriptEnabled = true
                           loadUrl("https:$src")

                           // Returning true consumes every touch, so the embedded page cannot be
                           // scrolled or clicked. Interaction is left to the button below.
                           setOnTouchListener { _, _ ->
                               // Disable the receipt of all touch events
                               true
                           }
                       }

                       // This button is the only tap target for the preview. It passes the episode
                       // to the handler, which opens it in the full iframe activity.
                       findViewById<Button>(R.id.button_dummy_webview_click)?.apply {
                           setOnClickListener {
                               itemTappedHandler?.invoke(episode)
                           }
                       }
                   }
               }
           }
        }
    }

    class EpisodesHeaderViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_episodes_header, parent, false)
    )

    /**
     * A fixed section title with one row. Its layout carries all the content, so onBindViewHolder
     * has nothing to set.
     */
    class EpisodesHeaderAdapter : RecyclerView.Adapter<EpisodesHeaderViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodesHeaderViewHolder {
            return EpisodesHeaderViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(holder: EpisodesHeaderViewHolder, position: Int) {
        }
    }

    class ShowEpisodeViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_show_episodes, parent, false)
    )

    class ShowEpisodesAdapter(
        private val episodes: List<InfinitaShowEpisode>?,
        val itemTappedHandler: ((InfinitaShowEpisode) -> (Unit))?
    ) : RecyclerView.Adapter<ShowEpisodeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowEpisodeViewHolder {
            return ShowEpisodeViewHolder(parent)
        }

        override fun getItemCount(): Int {
            // A null episode list yields zero rows, not an error.
            return episodes?.size ?: 0
        }

        override fun onBindViewHolder(holder: ShowEpisodeViewHolder, position: Int) {
            // getOrNull guards against a position past the end of the list, in which case the row
            // is left unbound.
            episodes?.getOrNull(position)?.let { episode ->
                holder.itemView.apply {
                    findViewById<TextView>(R.id.textview_episode_title)?.apply {
                        text = episode.titulo
                    }
                    findViewById<TextView>(R.id.textview_episode_subtitle)?.apply {
                        text = episode.fecha
                    }

                    // The whole row is the click target. A null handler makes taps do nothing.
                    setOnClickListener {
                        itemTappedHandler?.invoke(episode)
                    }
                }
            }
        }
    }
}
