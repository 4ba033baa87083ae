/*
 * Shows one song's lyrics screen from a song passed as JSON in the host activity's intent. The
 * song is parsed with Gson and stored in the view model's song LiveData. That observer fills the
 * cover, blurred background and titles, and splits the lyrics into lines. The lines go into the
 * lyrics LiveData, whose observer builds the RecyclerView adapter. Binding must exist from
 * onCreateView before onViewCreated runs.
 */
package com.pelreto.infiny.ui.lyrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.databinding.LyricsFragmentBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation

open class LyricsFragment : Fragment() {

    /**
     * Null until onCreateView runs, so later code reaches it through safe calls.
     */
    var binding: LyricsFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LyricsFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = viewModels<LyricsViewModel>().value
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val songJson = activity?.intent?.getStringExtra("extra_song")
        val song: Song? = songJson?.let {
            // Malformed JSON is caught by runCatching and becomes a null song rather than a crash.
            runCatching { Gson().fromJson(it, object : TypeToken<Song>() {}.type) as Song }.getOrNull()
        }
        // Set before the observers attach; LiveData delivers its current value to a new observer,
        // so the song observer fires once for it.
        binding?.viewModel?.song?.value = song

        binding?.apply {
            viewModel?.song?.observe(viewLifecycleOwner) { observedSong ->

                song?.let {
                    // Lines come from the parsed song, not from observedSong.
                    setupRecyclerAdapter(it)
                }

                // Falls back to the remote default radio image when the song has none; if both are
                // missing, no image is loaded.
                val coverUrl = observedSong?.images?.large
                    ?: AppConfig.shared.remote
                        ?.radio_default
                        ?.images
                        ?.large

                coverUrl?.let {
                    Picasso.get().load(it).placeholder(R.drawable.ic_infiny_placeholder).fit().into(imageLyricsCover)
                    Picasso.get().load(it).transform(BlurTransformation(context, 20, 1))
                        .into(imageLyricsBackgroundCover)
                }

                textviewLyricsSubtitle?.text = observedSong?.subtitle
                textviewLyricsTitle?.text = observedSong?.title



            }

            viewModel?.lyrics?.observe(viewLifecycleOwner) {
                recyclerviewLyrics.apply {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context)
                    // A null list keeps whatever adapter was set before.
                    if (it != null) {
                        adapter = LyricsAdapter(it)
                    }
                }
            }

            buttonClose.setOnClickListener {
                activity?.finish()
            }

        }

    }

    open fun setupRecyclerAdapter(song: Song) {
        // Null lyrics leave the lyrics LiveData unchanged. For example, "a\r\n  b \n" becomes
        // ["a", "b", ""], so blank lines stay as empty rows.
        song.lyrics?.let { lyrics ->
            val lines = lyrics.replace("\r", "").split("\n").map { it.trim() }
            binding?.viewModel?.lyrics?.value = lines
        }
    }

    companion object {
        fun newInstance() = LyricsFragment()
    }

    class LyricsAdapter(private val lyrics: List<String>) : RecyclerView.Adapter<LyricsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LyricsViewHolder =
            LyricsViewHolder(parent)

        override fun getItemCount() = lyrics.size

        override fun onBindViewHolder(holder: LyricsViewHolder, position: Int) {
            // getOrNull leaves the line blank instead of throwing for an out-of-range position.
            holder.itemView.findViewById<TextView>(R.id.textview_lyrics_line)?.text = lyrics.getOrNull(position)
        }
    }

    class LyricsViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.recycler_lyrics_item, parent, false)
    )
}
