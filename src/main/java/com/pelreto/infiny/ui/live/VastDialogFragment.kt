/*
 * Shows a non-cancelable dialog that plays a VAST ad before an HLS stream, using ExoPlayer with
 * the IMA ads loader. onCreateDialog inflates the layout and keeps the PlayerView, and
 * initializePlayer later builds the ads loader and player against that view. The lifecycle
 * callbacks create and release the player. Ad events pause the activity's media controller when an
 * ad starts and dismiss the dialog when all ads finish or an error occurs. onDismiss then sets the
 * application-wide flag and resumes the activity's playback.
 */
package com.pelreto.infiny.ui.live

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.R
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

class VastDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateDialog, which runs before onStart, so initializePlayer can use
     * playerView!! as the ad view container.
     */
    private var playerView: PlayerView? = null
    /**
     * Created lazily by initializePlayer and set back to null by releasePlayer, so the next start
     * builds a fresh player.
     */
    private var mExoPlayer: ExoPlayer? = null
    /**
     * Kept across stop and start and reused by each new player.
     */
    private var mAdsLoader: ImaAdsLoader? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_vast, null)

            playerView = dialogView.findViewById(R.id.playerview)
            // Back presses and outside taps cannot close it; within this class it closes through
            // the ad listeners.
            isCancelable = false

            builder.setView(dialogView)

            builder.create()
        }
        // With no attached activity there is nothing to build the dialog from, so this throws
        // instead of returning null.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun initializePlayer() {
        context?.let { ctx ->
            if (mAdsLoader == null) {
                mAdsLoader = ImaAdsLoader.Builder(ctx)
                    .setAdEventListener(buildAdEventListener())
                    .setAdErrorListener(buildAdErrorListener())
                    .build()
            }
            
            if (mExoPlayer == null) {
                val dataSourceFactory = DefaultDataSource.Factory(ctx)
                
                val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
                    .setLocalAdInsertionComponents({ mAdsLoader }, playerView!!)

                mExoPlayer = ExoPlayer.Builder(ctx)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .build()
                
                playerView?.player = mExoPlayer
                // The ads loader is given the player before prepare so it can drive ad playback on
                // it.
                mAdsLoader?.setPlayer(mExoPlayer)

                val contentUrl = "https://test-streams.mux.dev/x36xhzz/x36xhzz.m3u8"
                val vastUri = Uri.parse(arguments?.getString(ARG_VAST_TAG))
                
                val mediaItem = MediaItem.Builder()
                    .setUri(contentUrl)
                    .setAdsConfiguration(MediaItem.AdsConfiguration.Builder(vastUri).build())
                    .build()
                
                mExoPlayer?.setMediaItem(mediaItem)
                mExoPlayer?.prepare()
                mExoPlayer?.playWhenReady = true
            }
        }
    }

    private fun releasePlayer() {
        mExoPlayer?.release()
        mExoPlayer = null
        // Detaches the loader from the released player but keeps the loader itself until
        // onDismiss.
        mAdsLoader?.setPlayer(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        mAdsLoader?.release()
        playerView?.visibility = View.GONE
        mExoPlayer?.playWhenReady = false

        // Marks that the ad has been shown.
        InfinyApplication.shared?.didPresentVastAd = true
        // Resume the activity's own media session once the ad is gone
        runCatching {
            // Fetching the controller is wrapped, so a throw or a null controller skips the play
            // call.
            activity?.mediaController
        }.getOrNull()?.transportControls?.play()
        super.onDismiss(dialog)
    }

    private fun buildAdEventListener(): AdEvent.AdEventListener {
        return AdEvent.AdEventListener { event ->
            when (event.type) {
                AdEvent.AdEventType.STARTED -> {
                    runCatching {
                        // Pauses the activity's own playback while the ad runs; any exception is
                        // swallowed.
                        activity?.mediaController?.transportControls?.pause()
                    }
                    Log.d(TAG, "Ad Started")
                }
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    Log.d(TAG, "All Ads Completed")
                    // Dismissing runs onDismiss, which resumes the activity's playback.
                    dismiss()
                }
                else -> {
                    Log.d(TAG, "Ad Event: ${event.type}")
                }
            }
        }
    }

    private fun buildAdErrorListener(): AdErrorEvent.AdErrorListener {
        return AdErrorEvent.AdErrorListener { event ->
            dismiss()
            Log.e(TAG, "Ad Error: ${event.error.message}")
        }
    }

    // From API 24 the player follows onStart/onStop, before that onResume/onPause
    public override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            initializePlayer()
        }
    }

    public override fun onResume() {
        super.onResume()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            initializePlayer()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    companion object {
        const val TAG = "VastDialogFragment"
        /**
         * Bundle key under which callers pass the VAST tag URL.
         */
        const val ARG_VAST_TAG = "vastTag"
    }
}
