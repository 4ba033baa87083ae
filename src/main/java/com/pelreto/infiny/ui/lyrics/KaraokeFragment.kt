/*
 * Shows karaoke lyrics as a list and highlights each line when its playback time arrives.
 * setupRecyclerAdapter parses raw "[mm:ss.xx] text" lyrics into LRCLine values and puts them in
 * the view model's lrcLyrics. The observer set up in onViewCreated then builds a KaraokeAdapter
 * and calls scheduleLrcLinesJobs. Scheduling turns each line into an absolute epoch from the song
 * start and launches a delayed coroutine per upcoming line that scrolls to that line and selects
 * it. The coroutines' Jobs go into mJobCollector, so pause, or any radio state other than PLAYING,
 * cancels them, while resume or PLAYING schedules again.
 */
package com.pelreto.infiny.ui.lyrics

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.drawertabs.music.SelectableAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KaraokeFragment : LyricsFragment() {


    companion object {
        fun newInstance(): KaraokeFragment {
            return KaraokeFragment()
        }
    }

    /**
     * Pending line-highlight jobs; only scheduleLrcLinesJobs adds to it and only
     * cancelLrcLinesJobs empties it.
     */
    private val mJobCollector: MutableList<Job?> = mutableListOf()

    /**
     * The row at mSelectedPosition is drawn at full opacity with its icon shown, and every other
     * row is drawn at 0.6 alpha with the icon hidden.
     */
    class KaraokeAdapter(private val lrcLyrics: List<LRCLine>) : SelectableAdapter<LyricsViewHolder>()
    {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LyricsViewHolder {
            return LyricsViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return lrcLyrics.count()
        }

        override fun onBindViewHolder(holder: LyricsViewHolder, position: Int) {
            val lblText = holder.itemView.findViewById<TextView>(R.id.textview_lyrics_line)
            lblText?.text = lrcLyrics.getOrNull(position)?.lyricLine
            val selected = mSelectedPosition == position
            lblText?.alpha = if(selected) 1.0f else 0.6f

            val imgIcon = holder.itemView.findViewById<ImageView>(R.id.imageview_karaoke_icon)
            // INVISIBLE rather than GONE keeps the hidden icon's space, so rows keep the same
            // layout whether selected or not.
            imgIcon?.visibility = if(selected) View.VISIBLE else View.INVISIBLE
        }

        override fun onSelected(context: Context?, position: Int) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Each new non-null list replaces the adapter and starts scheduling; a null list
            // leaves the current adapter in place.
            viewModel?.lrcLyrics?.observe(viewLifecycleOwner, Observer<List<LRCLine>> { lrcLines ->

                val layoutManager = LinearLayoutManager(recyclerviewLyrics.context)

                recyclerviewLyrics.apply {
                    setHasFixedSize(true)
                    setLayoutManager(layoutManager)
                    if(lrcLines != null) {

                        adapter = KaraokeAdapter(lrcLines)

                        scheduleLrcLinesJobs()
                    }

                }

            })
        }

    }

    /**
     * Example: "[01:02.50] hello world" splits on "]" into "[01:02.50" and " hello world", the
     * time becomes minutes 1.0 and seconds 2.5, so 62.5 seconds, and the text becomes "Hello
     * world".
     */
    override fun setupRecyclerAdapter(song: Song) {
        val lrcLines = arrayListOf<LRCLine>()
        // With no karaoke lyrics the view model's list is left unchanged.
        val rawLyrics = song.lyricsKaraoke ?: return
        val lines = rawLyrics.replace("\r","").split("\n")
        // Each line looks like "[mm:ss.xx] text"
        for (line in lines) {
            val lrcLine = line.split("]")
            val time = lrcLine.firstOrNull()?.replace("[","")
            val text = lrcLine.getOrNull(1)?.trim()?.capitalize()

            // Stays null when the time or the text is blank or a time part is not numeric, and
            // that line is then dropped.
            var lrcLineObj:LRCLine? = null
            time?.takeIf { it.isNotBlank() }?.let { time ->
                text?.takeIf { it.isNotBlank() }?.let { text ->
                    val timeParts = time.split(":")
                    val minutes = timeParts.firstOrNull()?.toDoubleOrNull()
                    val seconds = timeParts.getOrNull(1)?.toDoubleOrNull()
                    minutes?.let { minutes ->
                        seconds?.let { seconds ->
                            val secondsTillFiring = (minutes * 60) + seconds
                            // Skip untimed lines and metadata/credit lines
                            if (secondsTillFiring.toInt() != 0 && !text.startsWith(":") &&
                                !text.startsWith("[") &&
                                !text.contains(".com") &&
                                !text.contains(" : ")) {
                                lrcLineObj = LRCLine(
                                    secondsTillFiring,
                                    text
                                )
                            }
                        }
                    }

                }
            }
            lrcLineObj?.let {
                lrcLines.add(it)
            }
        }

        // Setting the value fires the observer registered in onViewCreated, which rebuilds the
        // adapter and schedules the highlights.
        binding?.viewModel?.lrcLyrics?.value = lrcLines

    }

    private fun scheduleLrcLinesJobs() {

        // Nothing is scheduled unless the state is PLAYING, and a missing timestamp counts as 0.
        val isPlaying = TimelineSongsManager.shared.providedRadioPlayerState?.invoke()
        val currentTimeInSeconds = TimelineSongsManager.shared.providedTimestamp?.invoke()
        val currentSong = binding?.viewModel?.song?.value

        if(currentSong != null && isPlaying == DPSRadioPlayerState.PLAYING) {
            // A karaoke start of 0 means unset, so fall back to the song start
            val songStart = currentSong.epoch_start_karaoke?.takeIf { it != 0 } ?: currentSong.epoch_start ?: 0


            // Example: songStart 1000 and a line at 62.5 s give firing epoch 1062, since toLong
            // drops the fraction; with the time now at 1050 the delay is 12 s, or 12000 ms.
            binding?.viewModel?.lrcLyrics?.value?.forEach { lrcLineItem ->
                val firingEpoch = songStart + lrcLineItem.secondsTillFiring.toLong()

                val remainingSecondsTilFiring = firingEpoch - (currentTimeInSeconds ?: 0)
                // Lines that have already fired are not scheduled
                if (firingEpoch >= (currentTimeInSeconds ?: 0).toLong()) {

                    val job = viewLifecycleOwner.lifecycleScope.launch {
                        delay(remainingSecondsTilFiring * 1000)
                        // The list is read again when the job fires, and the line is located by
                        // its time, taking the first match.
                        val currentLrcLines = binding?.viewModel?.lrcLyrics?.value ?: return@launch
                        val index = currentLrcLines.indexOfFirst { it?.secondsTillFiring == lrcLineItem.secondsTillFiring }
                        // runCatching discards any exception raised while scrolling or selecting.
                        runCatching {
                            withContext(Dispatchers.Main) {
                                binding?.recyclerviewLyrics?.scrollToPosition(index)
                                (binding?.recyclerviewLyrics?.adapter as? SelectableAdapter<*>)?.select(index)
                            }
                        }
                    }
                    mJobCollector.add(job)
                }

            }
        }
    }

    /**
     * Cancels every stored job and empties the list; does nothing if the list is already empty.
     */
    private fun cancelLrcLinesJobs() {
        mJobCollector.forEach {
            it?.cancel()
        }
        mJobCollector.clear()
    }

    /**
     * Events arrive on the main thread, and only between onStart and onStop, while this fragment
     * is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioStateUpdateEvent(newState: DPSRadioPlayerState) {
        if(newState == DPSRadioPlayerState.PLAYING) scheduleLrcLinesJobs()
        else cancelLrcLinesJobs()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        scheduleLrcLinesJobs()
    }

    override fun onPause() {
        cancelLrcLinesJobs()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, code that reaches the view through binding?. does nothing.
        binding = null
    }

}
