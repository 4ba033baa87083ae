/*
 * Shows the view model's song list in a RecyclerView whose adapter adds loader rows that page in
 * more items at the bottom and newer ones at the top through TimelineSongsManager. Each LiveData
 * emission builds a new SongsAdapter from the items typed "song" and registers it on EventBus, and
 * the adapter being replaced is unregistered. onStart and onStop register and unregister the
 * current adapter. Through EventBus the adapter reacts to new songs, playable updates and
 * out-of-range radio timestamps by changing mSongs and the highlighted selection. The selection is
 * kept as an adapter position, so every data access goes through dataIndexOf.
 */
package com.pelreto.infiny.ui.drawertabs.music

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.NewSongAvailable
import com.pelreto.infiny.R
import com.pelreto.infiny.RadioTimestampOutOfBounds
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.codebase.getSecondsSince1970
import com.pelreto.infiny.databinding.FragmentSongsBinding
import com.pelreto.infiny.extensions.parseHexColor
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

class SongsFragment : Fragment() {

    /**
     * Scoped to this fragment, so the list survives view recreation while each new view builds a
     * fresh adapter.
     */
    private val songsViewModel: SongsViewModel by viewModels()

    /**
     * The loader row needs no binding of its own; onBindViewHolder tints it and starts the page
     * fetch.
     */
    class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.recycler_loading_item, parent, false)
    )

    class SongViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.recycler_song_item, parent, false)
    )

    /**
     * List adapter for playables with optional loader rows. When both paginationEnabled and
     * topPaginationEnabled are on, adapter positions are one more than mSongs indices, so convert
     * with adapterPositionOf and dataIndexOf.
     */
    class SongsAdapter (
        songs: List<Playable>,
        private val topPaginationEnabled: Boolean = false,
        private val paginationEnabled: Boolean = true,
        private val podcastUI: Boolean = false,
        private val scope: CoroutineScope?,
        private val deleteHandler: ((Playable?) -> Unit)? = null,
        private val nextPageData: (suspend () -> List<Playable>)? = null
    ) : SelectableAdapter<RecyclerView.ViewHolder>() {

        companion object {
            const val VIEW_TYPE_LOADING = 0
            const val VIEW_TYPE_DATA_ITEM = 1
        }

        // Mutable copy that every page insertion, pushed song and timestamp reload writes into;
        // the constructor list is not touched again.
        var mSongs = songs.toMutableList()
        // These flags stop a rebind of a loader row from starting a second fetch while one is
        // still running. Each is cleared only when its callback runs; an empty bottom page ends
        // the list, so the bottom flag then stays set.
        var mIsLoadingMoreBottomSongs: Boolean = false
        var mIsLoadingMoreTopSongs: Boolean = false
        // Set on attach; until then every scroll and isComputingLayout check here yields null, so
        // those steps are skipped.
        private var mRecyclerView: RecyclerView? = null
        // Height of the last bound loader row; the hide methods scroll by it to move the loader
        // out of view, and it is 0 if the row was bound before being measured.
        private var mLoaderViewHeight = 0
        // Only one pending return job exists; each schedule cancels the previous one.
        private var mReturnToSelectedSongJob: Job? = null

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            mRecyclerView = recyclerView
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Each fling or smooth scroll that settles restarts the five-second wait
                    // before the list jumps back to the selection.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        scheduleReturnToSelectedSongJob()
                    }
                }
            })
        }

        // Scrolls back to the selected song once the given number of seconds has passed
        fun scheduleReturnToSelectedSongJob(seconds: Int = 5) {
            mReturnToSelectedSongJob?.cancel()
            // With a null scope no job is created, so the list never returns on its own.
            mReturnToSelectedSongJob = scope?.launch {
                delay(seconds * 1_000L)
                withContext(Dispatchers.Main) {
                    if (mSelectedPosition != RecyclerView.NO_POSITION) {
                        // Position 1 is the first data row under the top loader; aligning it to
                        // the top edge keeps the loader at position 0 above the viewport.
                        if (mSelectedPosition == 1) {
                            (mRecyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(mSelectedPosition, 0)
                        } else {
                            mRecyclerView?.smoothScrollToPosition(mSelectedPosition)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_LOADING) LoadingViewHolder(parent) else SongViewHolder(parent)
        }

        override fun getItemCount(): Int {
            // With 10 songs, this is 12 when both paginationEnabled and topPaginationEnabled are
            // true, 11 when only paginationEnabled is true, and 10 otherwise.
            return mSongs.size + (if (paginationEnabled) 1 else 0) + (if (paginationEnabled && topPaginationEnabled) 1 else 0)
        }

        // With both flags on and 10 songs, positions 0 and adapterPositionOf(10) = 11 are loaders;
        // with only paginationEnabled, position 10 is.
        override fun getItemViewType(position: Int): Int {
            if (!paginationEnabled) return VIEW_TYPE_DATA_ITEM
            return if ((position == 0 && topPaginationEnabled) || adapterPositionOf(mSongs.size) == position) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_DATA_ITEM
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            when (holder.itemViewType) {
                VIEW_TYPE_LOADING -> {
                    // Recorded here because the hide methods need the row's height after the fetch
                    // returns.
                    mLoaderViewHeight = holder.itemView.height
                    holder.itemView.findViewById<ProgressBar>(R.id.progress_loading_item)?.apply {
                        // Uses the remote secondary color when present and parseable; otherwise
                        // the tint list is null and the bar keeps its default tint.
                        indeterminateTintList = AppConfig.shared.remote?.colors?.secondary?.parseHexColor()?.let { ColorStateList.valueOf(it) }
                    }
                    // Position 0 is the top loader. If mSongs is empty, firstOrNull is null, no
                    // sync starts and the top flag stays set.
                    if (position == 0) {
                        if (mIsLoadingMoreTopSongs) return
                        mIsLoadingMoreTopSongs = true
                        // The first item is treated as the newest. The handler keeps only entries
                        // newer than the current first item when toAdd is true, and takes the list
                        // as is when false.
                        mSongs.firstOrNull()?.let { newestSong ->
                            val songsAvailableHandler = {newElements: List<Song>, toAdd: Boolean ->
                                val elements = if (toAdd) newElements.filter { (it?.epoch_start ?: 0) > (mSongs.firstOrNull()?.epoch_start ?: 0) } else newElements
                                if (elements.isEmpty()) {
                                    // Clearing the flag lets a later bind of row 0 try again;
                                    // hideTopLoader scrolls the loader away.
                                    mIsLoadingMoreTopSongs = false
                                    hideTopLoader()
                                } else {
                                    // New rows go to adapter position 1, under the loader. With 3
                                    // new rows, a selection at 4 moves to 7, and
                                    // scrollToPosition(adapterPositionOf(3)) = 4 keeps the
                                    // previously newest row in view.
                                    mSongs.addAll(0, elements)
                                    notifyItemRangeInserted(1, elements.size)
                                    // The manager gets the unfiltered newElements, not the
                                    // filtered list that was inserted.
                                    TimelineSongsManager.shared.insertNewSongs(newElements)
                                    if (mSelectedPosition != RecyclerView.NO_POSITION) mSelectedPosition += elements.size
                                    mIsLoadingMoreTopSongs = false
                                    mRecyclerView?.scrollToPosition(adapterPositionOf(elements.size))
                                }
                            }
                            // If the shown newest start is 1000 and the response's last start is
                            // 900, the response overlaps the list and is merged with the filter.
                            // If it is 1200, the list is refetched from 1000 and inserted without
                            // filtering. An empty response compares against 0 and takes the merge
                            // path.
                            TimelineSongsManager.shared.syncLastSongs { response ->
                                if ((newestSong.epoch_start ?: 0) >= (response.lastOrNull()?.epoch_start ?: 0)) {
                                    songsAvailableHandler(response, true)
                                } else {
                                    TimelineSongsManager.shared.songsFrom(false, newestSong.epoch_start ?: 0, null) { songs ->
                                        songsAvailableHandler(songs, false)
                                    }
                                }
                            }
                        }
                    } else {
                        // Bottom loader: fetches the page after the last item.
                        if (mIsLoadingMoreBottomSongs) return
                        mIsLoadingMoreBottomSongs = true
                        mSongs.lastOrNull()?.let {
                            val morePlayables = { newElements: List<Playable> ->
                                if (newElements.isEmpty()) {
                                    Log.d(SelectableAdapter.TAG, "Empty playable list")
                                    hideBottomLoader()
                                } else {
                                    // The old bottom loader position: with 10 songs and a top
                                    // loader this is 11, so new rows take 11 onward and push the
                                    // loader down.
                                    val start = mSongs.size + (if (topPaginationEnabled) 1 else 0)
                                    mSongs.addAll(newElements)
                                    notifyItemRangeInserted(start, newElements.size)
                                    mIsLoadingMoreBottomSongs = false
                                }
                            }
                            // A supplied nextPageData runs on scope, and nothing happens if scope
                            // is null, leaving the flag set. Otherwise the manager is asked for
                            // items from the last item's start.
                            nextPageData?.let { pageData ->
                                scope?.launch { morePlayables(pageData()) }
                            } ?: TimelineSongsManager.shared.songsFrom(true, it.epoch_start ?: 0, null) { songs ->
                                morePlayables(songs)
                            }

                        }
                    }
                }
                VIEW_TYPE_DATA_ITEM -> {
                    // getOrNull leaves the row's fields empty instead of throwing when a position
                    // is out of range.
                    val playable = mSongs.getOrNull(dataIndexOf(position))
                    val itemView = holder.itemView

                    itemView.findViewById<TextView>(R.id.textview_item_title)?.text = playable?.title
                    // epoch_start is in seconds; a null start renders as the Unix epoch.
                    val startTime = DateTime((playable?.epoch_start ?: 0) * 1_000L)
                    itemView.findViewById<TextView>(R.id.textview_item_date)?.text = startTime.toString("dd/MM | HH:mm 'hrs.'")

                    // Falls back to the default radio cover; if both are null nothing loads and a
                    // recycled view keeps its old image.
                    itemView.findViewById<ImageView>(R.id.imageview_item_cover)?.apply {
                        (playable?.images?.medium ?: AppConfig.shared.remote?.radio_default?.images?.medium)?.let { image ->
                            Picasso.get().load(image).placeholder(R.drawable.ic_infiny_placeholder).fit().into(this)
                        }
                    }

                    val subtitle = itemView.findViewById<TextView>(R.id.textview_item_subtitle)
                    val date = itemView.findViewById<TextView>(R.id.textview_item_date)

                    if (playable is Song) subtitle?.text = playable.subtitle
                    else if (playable is PodcastShow) {
                        subtitle?.isVisible = playable.announcer.isNullOrBlank().not()
                        subtitle?.text = playable.subtitle
                        val nowT = DateTime.now().getSecondsSince1970()
                        // A show that has not started yet is dimmed, made unclickable and shown as
                        // "Hoy a las HH:mm" with its play button hidden.
                        val isComing = (playable.epoch_start ?: 0) > nowT
                        date?.text = if (isComing) "Hoy a las " + startTime.toString("HH:mm") else playable.date
                        itemView.alpha = if (isComing) 0.5f else 1f
                        itemView.isClickable = isComing.not()
                        itemView.findViewById<ImageView>(R.id.imagebutton_item_play)?.apply {
                            isInvisible = isComing
                        }
                        // Rebinds the row once the show starts, e.g. 90 seconds later for a start
                        // 90 s from now. Each bind of an upcoming show launches another such wait.
                        if (isComing) {
                            scope?.launch {
                                val delta = playable.epoch_start?.let {  it - nowT } ?: 0
                                delay(delta * 1_000L)
                                runCatching {
                                    // notifyItemChanged during layout throws, so it is skipped
                                    // then, and any failure is swallowed.
                                    if (mRecyclerView?.isComputingLayout?.not() == true) {
                                        notifyItemChanged(position)
                                    }
                                }
                            }
                        }
                    }

                    // The delete button is shown only when a handler is given. The click looks up
                    // the item by the bound position at click time, so later insertions can shift
                    // which item it gets.
                    deleteHandler?.let {

                        holder.itemView.findViewById<ImageButton>(R.id.imagebutton_delete_favourite)?.apply {
                            isVisible = true
                            setOnClickListener {
                                deleteHandler.invoke(mSongs.getOrNull(dataIndexOf(position)))
                            }
                        }

                    }

                    // A row is highlighted when it is the selected position or has the same id as
                    // the manager's current playable, so two rows can be highlighted at once.
                    val color = if (mSelectedPosition == position|| TimelineSongsManager.shared.currentPlayable?.id == playable?.id) {
                        (AppConfig.shared.remote?.colors?.primary ?: "#000000").parseHexColor(true) ?: Color.GRAY
                    } else Color.TRANSPARENT
                    holder.itemView.setBackgroundColor(color)
                }
            }
        }

        // Reads mSelectedPosition rather than the position argument, and acts only when context is
        // an Activity.
        override fun onSelected(context: Context?, position: Int) {
            runCatching {
                mSongs.getOrNull(dataIndexOf(mSelectedPosition))?.let { playable ->
                    (context as? Activity)?.apply {
                        TimelineSongsManager.shared.selectAndNotify(this, playable, podcastUI)
                    }
                }
            }

        }

        // Scrolls down by the loader height so the first data row reaches the top, then after 500
        // ms rebinds row 0; with the flag cleared, that bind starts another sync.
        private fun hideTopLoader() {
            runCatching {
                mRecyclerView?.smoothScrollBy(0, mLoaderViewHeight)
                scope?.launch {
                    delay(500)
                    if (mRecyclerView?.isComputingLayout?.not() == true) {
                        runCatching {
                            notifyItemChanged(0)
                        }
                    }
                }
            }.onFailure {
                Log.e(SelectableAdapter.TAG, it.localizedMessage ?: "")
            }
        }

        // Scrolls up past the bottom loader after 500 ms and rebinds it; the bottom flag is still
        // set, so the bind returns before fetching.
        private fun hideBottomLoader() {
            runCatching {
                scope?.launch {
                    delay(500)
                    if (mRecyclerView?.isComputingLayout?.not() == true && paginationEnabled) {
                        mRecyclerView?.smoothScrollBy(0, -mLoaderViewHeight)
                        notifyItemChanged(itemCount - 1)
                    }
                }
            }.onFailure {
                Log.e(SelectableAdapter.TAG, it.localizedMessage ?: "")
            }
        }

        // Matches by epoch_start, not id. A match scrolls to it and selects it unless it is
        // already selected or a layout is running; no match clears the selection.
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onPlayableUpdated(playable: Playable) {
            mSongs.indexOfFirst { it?.epoch_start == playable.epoch_start }.let {
                if (it != -1) {
                    if (mRecyclerView?.isComputingLayout?.not() == true && adapterPositionOf(it) != mSelectedPosition) {
                        mRecyclerView?.scrollToPosition(adapterPositionOf(it))
                        select(adapterPositionOf(it))
                    }

                } else {
                    if (mSelectedPosition != RecyclerView.NO_POSITION) select(RecyclerView.NO_POSITION)

                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onNewSongAvailable(newSongAvailable: NewSongAvailable) {
            if (topPaginationEnabled.not()) return
            if ((newSongAvailable.song.epoch_start ?: 0) > (mSongs.firstOrNull()?.epoch_start ?: 0)) {
                mSongs.add(0, newSongAvailable.song)
                notifyItemInserted(1)
                if (mSelectedPosition != RecyclerView.NO_POSITION) mSelectedPosition++
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onRadioTimestampOutOfBounds(radioTimestampOutOfBounds: RadioTimestampOutOfBounds) {
            if (topPaginationEnabled.not()) return
            scope?.launch {
                when (val response = InfinyRemoteAPI.shared.songsFrom(epochToDate = radioTimestampOutOfBounds.timestamp)) {
                    is Result.Success -> {
                        mSongs = response.data.toMutableList<Playable>()
                        notifyDataSetChanged()
                        TimelineSongsManager.shared.currentPlayable?.let { onPlayableUpdated(it) }
                    }

                    else -> {}
                }
            }

        }

        // With both flags on, data index 0 is adapter position 1 and vice versa; otherwise the two
        // are equal.
        private fun adapterPositionOf(dataIndex: Int) = if (paginationEnabled && topPaginationEnabled) dataIndex + 1 else dataIndex
        fun dataIndexOf(adapterPosition: Int) = if (paginationEnabled && topPaginationEnabled) adapterPosition - 1 else adapterPosition
    }

    /**
     * Cleared in onDestroyView; the observer returns early when it is null.
     */
    private var binding: FragmentSongsBinding? = null

    companion object {
        const val TAG = "SongsFragment"
        fun newInstance(): SongsFragment = SongsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Gives the layout's data binding access to the view model.
        val binding = FragmentSongsBinding.inflate(inflater, container, false).apply {
            viewModel = songsViewModel
        }
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so emissions stop when the view is destroyed.
        binding?.viewModel?.songs?.observe(viewLifecycleOwner) { songs ->
            val currentBinding = binding ?: return@observe
            currentBinding.recyclerviewSongs.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                // A new adapter is built on each emission, so selection and loaded pages start
                // over. Only items with type "song" are shown. The adapter being replaced stops
                // getting events.
                adapter?.let { EventBus.getDefault().unregister(it) }
                // Top pagination is on, bottom pagination uses the default, and no delete handler
                // or nextPageData is given, so bottom pages come from TimelineSongsManager.
                adapter = SongsAdapter(songs.filter { it?.type == "song" }, true, scope = lifecycleScope)
                // EventBus throws when the same subscriber is registered twice, so registration is
                // checked first.
                adapter?.takeUnless { EventBus.getDefault().isRegistered(it) }?.let { EventBus.getDefault().register(it) }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        binding?.recyclerviewSongs?.apply {
            // Pairs with onStop so the adapter gets events only while the fragment is started.
            adapter?.run { EventBus.getDefault().register(this) }
        }
    }

    /**
     * Unregisters before super.onStop, while the binding and adapter are still reachable.
     */
    override fun onStop() {
        binding?.recyclerviewSongs?.apply {
            adapter?.run { EventBus.getDefault().unregister(this) }
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Drops the view binding so the destroyed view hierarchy is not held past onDestroyView.
        binding = null
        super.onDestroyView()
    }

}
