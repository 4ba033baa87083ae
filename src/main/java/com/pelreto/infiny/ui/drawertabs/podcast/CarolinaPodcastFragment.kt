/*
 * Adds a blurred cover image behind the podcast list. The image is first taken from the current
 * playable when the view is created, then replaced whenever a Playable event arrives over
 * EventBus. The fragment subscribes only between onStart and onStop, so playables posted while it
 * is stopped do not change the background.
 */
package com.pelreto.infiny.ui.drawertabs.podcast

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.Playable
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarolinaPodcastFragment : PodcastFragment() {

    /**
     * Does nothing when the fragment has no context or its binding is gone. Otherwise it loads the
     * image with blur radius 20 and sampling 1, fitted and center-cropped to the view.
     */
    private fun setImageBackgroundCover(url: String){
        context?.let { context->
            binding?.imageviewPodcastBackground?.run {
                Picasso.get()
                        .load(url)
                        .noPlaceholder()
                        .transform(BlurTransformation(context, 20, 1))
                        .fit()
                        .centerCrop()
                        .into(this)
            }
        }
    }

    /**
     * Delivered on the main thread, so the view is touched safely. A playable without a large
     * image leaves the current background unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayableUpdated(playable: Playable){
        playable.images?.large?.let { setImageBackgroundCover(it) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run{
            imageviewPodcastBackground.isVisible = true
            viewPodcastAlphaLayer.isVisible = true
        }

        TimelineSongsManager.shared.currentPlayable?.images?.large?.let {
            setImageBackgroundCover(it)
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistered before super.onStop so no event reaches the fragment once it stops.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
