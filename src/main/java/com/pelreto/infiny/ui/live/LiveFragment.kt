/*
 * Drives the live radio screen. It inflates the data-bound layout, feeds LiveViewModel's LiveData
 * into the top-level update helpers, and turns button, seekbar, timeline and picker input into
 * media session commands or transport controls. Player events come back through EventBus handlers,
 * which are registered only between onStart and onStop and write into the view model. Switching
 * station stores a fetched InfinyAppConfig in AppConfig.shared and resets
 * TimelineSongsManager.shared, the global state the other steps read. The binding exists only from
 * onCreateView to onDestroyView, so every later step goes through binding?. and does nothing once
 * the view is gone.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.HomeActivity
import com.pelreto.infiny.InfinyApplication
import com.pelreto.infiny.LyricsActivity
import com.pelreto.infiny.MainActivity
import com.pelreto.infiny.NextTrackAvailableEvent
import com.pelreto.infiny.R
import com.pelreto.infiny.ReportLocation
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.databinding.LiveFragmentBinding
import com.pelreto.infiny.extensions.InfinyDrawerActivity
import com.pelreto.infiny.extensions.applyRemoteBarColor
import com.pelreto.infiny.extensions.loadNavigationLogo
import com.pelreto.infiny.extensions.parseHexColor
import com.pelreto.infiny.extensions.refreshDrawerMenu
import com.pelreto.infiny.isBackgroundRestricted
import com.pelreto.infiny.sendEmailReport
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.services.RadioTimestampUpdated
import com.pelreto.infiny.showIgnoreBatteryOptimizationDialog
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.battery.BatteryRestrictedActivity
import com.pelreto.infiny.ui.infinynews.share
import com.pelreto.infiny.ui.signin.RadioPickerDialog
import com.pelreto.infiny.ui.signin.hideProgressDialog
import com.pelreto.infiny.ui.signin.showProgressDialog
import com.pelreto.infiny.utils.navigateToAuth
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

const val CAROLINA_DANCE_ID = "carolinadance"
/**
 * Station slugs indexed by the radio picker dialog and the next/previous station helpers; lookups
 * use getOrNull, so an out-of-range index yields null.
 */
val radioStations = listOf<String>()

/**
 * Converts dp to pixels with TypedValue.applyDimension and the system display metrics, truncating
 * the float result toward zero.
 */
val Int.dpTyped : Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Scales by densityDpi/160 rather than going through TypedValue; at densityDpi 480, 10.dpToPixel
 * is 30. The system metrics are used, not an activity's.
 */
val Int.dpToPixel : Int
    get() = (this * (Resources.getSystem().displayMetrics.densityDpi / 160f)).toInt()

/**
 * Inverse of dpToPixel, with truncation: at densityDpi 480, 30 gives 10 and 7 gives 2.
 */
val Int.toDP: Int
    get() = (this / (Resources.getSystem().displayMetrics.densityDpi / 160f)).toInt()

/**
 * Formats milliseconds as H:MM:SS when the hour is non-zero, else as MM:SS. For example, 3,725,000
 * ms gives 1:02:05, 65,000 gives 01:05, 5,000 gives 00:05 and 0 gives 00:00.
 */
fun formatToDigitalClock(milliSeconds: Long) : String {
    // Hours wrap at 24, so exactly 86,400,000 ms (one day) formats as 00:00 and 90,000,000 ms as
    // 1:00:00.
    val hour = TimeUnit.MILLISECONDS.toHours(milliSeconds).toInt() % 24
    val minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds).toInt() % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds).toInt() % 60

    return when {
        hour > 0 -> String.format("%d:%02d:%02d", hour, minutes, seconds)
        minutes > 0 -> String.format("%02d:%02d", minutes, seconds)
        seconds > 0 -> String.format("00:%02d", seconds)
        else -> "00:00"
    }
}

/**
 * Null when the fragment is detached from its activity.
 */
private fun Fragment.getMediaControllerCompat() =
    activity?.let { MediaControllerCompat.getMediaController(it) }

/**
 * Returns the player to live: it clears the timeline bounds, makes the remote config's default
 * radio the current playable, sends backToLive to the media session and lets the screen sleep
 * again. The playable is set before the command, so anything that reads currentPlayable afterwards
 * sees the default radio; with no remote config it becomes null.
 */
fun Fragment.resetRadioPlayer() {
    TimelineSongsManager.shared.invalidateBounds()
    TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
    getMediaControllerCompat()?.sendCommand("backToLive", null, null)
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
}

/**
 * Activity counterpart of the fragment version. The controller lookup runs inside runCatching, so
 * a failure there skips only the backToLive command, and the keep-screen-on flag is still cleared.
 */
fun AppCompatActivity.resetRadioPlayer() {
    TimelineSongsManager.shared.invalidateBounds()
    TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
    runCatching { MediaControllerCompat.getMediaController(this) }.getOrNull()?.sendCommand("backToLive", null, null)
    window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * Each of these helpers builds a fresh update object per call and invokes it once, so no instance
 * state carries over between events.
 */
internal fun playedSongChanged(binding: LiveFragmentBinding, fragment: LiveFragment, model: LiveViewModel, context: Context, playable: Playable?) =
    LiveFragmentPlayableUpdate(binding, fragment, model, context)(playable)

internal fun playedAtChanged(model: LiveViewModel, binding: LiveFragmentBinding, playedAt: String?) =
    LiveFragmentPlayedAtUpdate(model, binding)(playedAt)

internal fun playerStateChanged(binding: LiveFragmentBinding, model: LiveViewModel, fragment: LiveFragment, state: DPSRadioPlayerState?) =
    LiveFragmentPlayerStateUpdate(binding, model, fragment)(state)

internal fun onCurrentDateTimeUpdated(binding: LiveFragmentBinding, currentTime: String) =
    CurrentTimeTextUpdater(binding)(currentTime)

/**
 * Starts the chain date, then time, then pickTimestamp: DatePickedHandler opens the time picker,
 * whose TimePickedHandler sends the combined timestamp to this fragment.
 */
internal fun newDatePickerCallback(fragment: LiveFragment): (DateTime) -> Unit = DatePickedHandler(fragment)

class LiveFragment : Fragment() {

  // Non-null only between onCreateView and onDestroyView.
  internal var binding: LiveFragmentBinding? = null

  // The single pending progress refresh; every start cancels the previous one first, so at most
  // one refresh loop runs.
  private var mUpdatePlayableProgressJob: Job? = null


  private fun getMediaController(): MediaControllerCompat? =
    activity?.let { MediaControllerCompat.getMediaController(it) }

  // Skip step in seconds for podcast files; it is converted to ms (15,000) when passed to
  // syncPlayableProgress.
  private var mSkipSeconds: Int = 15

  // True only when the current playable is a PodcastShow with a non-blank file; songs, other
  // playables and null give false. It decides whether previous/next seek within the file or change
  // track, and whether the back-to-live buttons reset.
  internal val playableHasFile: Boolean get() {
    val currentPlayable = binding?.viewModel?.currentlyPlayedSong?.value
    return !(currentPlayable as? PodcastShow)?.file.isNullOrBlank()
  }

  companion object {

    const val TAG = "LiveFragment"

    /**
     * Argument key whose value, when present, is JSON for an InfinyAppConfig, read in
     * onViewCreated.
     */
    const val EXTRA_LIVE_SHOW = "liveShow"
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {

    val binding = LiveFragmentBinding.inflate(inflater, container, false)
    binding.apply {
      // viewModels() scopes the view model to this fragment rather than to its view, so it
      // survives onDestroyView/onCreateView cycles.
      val liveViewModel: LiveViewModel by viewModels()
      viewModel = liveViewModel
      // LiveData bound in the layout follows the view's lifecycle, not the fragment's.
      lifecycleOwner = viewLifecycleOwner
      fragment = this@LiveFragment
    }
    this.binding = binding

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Without a context or binding nothing below is wired, and every button is left without a
    // listener.
    val context = this.context ?: return
    val binding = this.binding ?: return

    /** Live viewmodel */
    binding.viewModel?.apply model@{

      // Observers use viewLifecycleOwner, so they detach when the view is destroyed and are added
      // again on the next onViewCreated.
      currentlyPlayedSong.observe(viewLifecycleOwner) {

        playedSongChanged(binding, this@LiveFragment, this@model, context, it)
      }

      playedAt.observe(viewLifecycleOwner) {

        playedAtChanged(this@model, binding, it)
      }

      playerState.observe(viewLifecycleOwner) {

        playerStateChanged(binding, this@model, this@LiveFragment, it)
      }

      // The loading state shows or hides the shared progress dialog.
      isLoading.observe(viewLifecycleOwner) {
        if (it) {
          showProgressDialog()
        } else {
          hideProgressDialog()
        }
      }
    }

    // The timeline reports its displayed time as text, and a user-picked timestamp string goes to
    // pickTimestamp.
    binding.timeline.currentDateTimeUpdated = { onCurrentDateTimeUpdated(binding, it) }
    binding.timeline.timestampPicked = this::pickTimestamp

    binding.infinyPlaybackButton.setOnClickListener {
      if (activity == null) return@setOnClickListener

      val playerState = binding.viewModel?.playerState?.value
      val mediaController = getMediaController() ?: return@setOnClickListener

      // PLAYING pauses and the listed stopped states play. Any other state, including null before
      // the first update, only prints.
      when(playerState) {
        DPSRadioPlayerState.PLAYING -> {
          // Stops the timeline animation before pausing.
          saveTimestamp()
          mediaController.transportControls.pause()

        }

        DPSRadioPlayerState.PAUSED, DPSRadioPlayerState.IDLE, DPSRadioPlayerState.NETWORK_INTERRUPTED, DPSRadioPlayerState.FAILED, DPSRadioPlayerState.ENDED -> {
          mediaController.transportControls.play()

        }

        else -> print("Not handled")
      }
    }

    ViewCompat.setElevation(binding.infinyPlaybackButton, 20f)

    // Zoom-out steps the timeline to its next scale, and zoom-in to its previous one.
    binding.buttonTimelineZoomOut.setOnClickListener {
      binding.timeline.goNextScale()
    }

    binding.buttonTimelineZoomIn.setOnClickListener {
      binding.timeline.goPreviousScale()
    }

    binding.buttonOpenMenu.setOnClickListener {
      // Only MainActivity and HomeActivity hosts open a drawer; other hosts ignore the tap. The
      // button is hidden later in onViewCreated.
      when (val activity = this.activity) {
        is MainActivity -> activity.openDrawer()
        is HomeActivity -> activity.openDrawer()
      }
    }

    // Local extension. With a podcast file it seeks backward in the service and redraws the
    // seekbar locally; otherwise it moves to the previous track. Returns null when detached.
    fun TimelineSongsManager.goBackward() = activity?.let { activity ->
      if (playableHasFile) {
        getMediaController()?.sendCommand("actionSkipBackward", null, null)
        cancelUpdatePlayableProgress()
        // The refresh loop is cancelled and not restarted (startUpdating = false), so the shifted
        // position stays on screen until another syncPlayableProgress call; see the below-zero
        // rule there.
        syncPlayableProgress(addingToCurrent = -mSkipSeconds * 1000, startUpdating = false)
      } else goPreviousTrack(activity)
    }


    // Mirror of goBackward, using a positive offset and goNextTrack.
    fun TimelineSongsManager.goForward() = activity?.let { activity ->
      if (playableHasFile) {
        getMediaController()?.sendCommand("actionSkipForward", null, null)
        cancelUpdatePlayableProgress()
        syncPlayableProgress(addingToCurrent = mSkipSeconds * 1000, startUpdating = false)
      } else goNextTrack(activity)
    }


    binding.buttonPreviousTrack.setOnClickListener {
      TimelineSongsManager.shared.goBackward()
    }

    binding.buttonNextTrack
      ?.setOnClickListener {
        TimelineSongsManager.shared.goForward()
    }


    binding.imagebuttonPlayerCalendar.setOnClickListener {

      // The picked date opens a time picker, and the combined date and time ends in pickTimestamp.
      val newFragment = DatePickerFragment(newDatePickerCallback(this@LiveFragment))
      newFragment.show(childFragmentManager, "datePicker")
    }

    // The reset runs only when the timeline is known to be out of sync or a podcast file is
    // playing.
    val resetRadio: (view: View) -> Unit = {

      val isSynced = TimelineSongsManager.shared.isSynced

      if (!isSynced || playableHasFile) {

        resetRadioPlayer()

      }
    }

    // Both back-to-live buttons share the same conditional reset.
    listOf(binding.buttonPlayerState, binding.buttonAuxBackToLive)
      .forEach { it.setOnClickListener { resetRadio(it) } }


    binding.imagebuttonPlayerLyrics.setOnClickListener {

      startLyrics("action_lyrics")
    }

    binding.imagebuttonPlayerKaraoke.setOnClickListener {

      startLyrics("action_karaoke")
    }


    // The seekbar's range is the duration in ms (set in syncPlayableProgress), so progress values
    // are positions in ms.
    binding.seekbarPlayableProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        Log.d(TAG, "onProgressChanged: fromUser $fromUser")

        // Only user moves update the labels. Progress set by syncPlayableProgress reports fromUser
        // false and is ignored, which keeps that method from calling itself. Each user move also
        // re-arms the one-second refresh.
        if (fromUser) syncPlayableProgress(overrideCurrent = progress)

      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStartTrackingTouch")
        // Cancels any pending refresh when a drag starts.
        cancelUpdatePlayableProgress()
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStopTrackingTouch")

        val pos = seekBar?.progress ?: return
        // Seeks only on release, to the thumb position in ms.
        getMediaController()?.transportControls?.seekTo(pos.toLong())
      }

    })


    // failures while restoring the current playable are ignored
    runCatching {

      // Pushes the manager's current playable, or the default radio when there is none, into the
      // view model, which fires the currentlyPlayedSong observer above.
      binding.viewModel?.currentlyPlayedSong?.apply {

        value = TimelineSongsManager.shared.currentPlayable ?: AppConfig.shared.remote?.radio_default
      }

    }

    // Asks a ready session to resend its state; onStart repeats this.
    syncStateWithService()

    binding.imagebuttonShare?.setOnClickListener {
      // Shares only when the timeline manager provides a timestamp function and that function
      // returns a value. The slug comes from the remote API's custom slug, then the local config's
      // slug, then an empty string.
      TimelineSongsManager.shared.providedTimestamp?.invoke()?.let timestamp@{ timestamp ->

        this.activity?.let activity@{ activity ->

          val customSlug: String = InfinyRemoteAPI.shared.customSlug ?: AppConfig.shared.local?.slug ?: ""
          val combined = "https://player.example/player/$customSlug/$timestamp"

          activity.share(combined)
        }
      }
    }

    // The ad loads only when the binding has an adView; the container is made visible either way.
    binding.adView?.loadAd(AdManagerAdRequest.Builder().build())
    binding.constraintlayoutAdContainer.visibility = View.VISIBLE

    // Hides the menu button that was wired above.
    binding.buttonOpenMenu.visibility = View.GONE


    binding.buttonReport?.setOnClickListener {
      (activity as? AppCompatActivity)?.let {
        it.sendEmailReport(ReportLocation.LIVE_RADIO)
      }
    }

    binding.buttonBatteryRestriction?.apply {
      // Visible only while the app is background-restricted; onResume hides it again.
      visibility = if (context.isBackgroundRestricted()) View.VISIBLE else View.GONE
      setOnClickListener {
        val intent = Intent(context, BatteryRestrictedActivity::class.java)
        intent.putExtra("liveRadio", true)
        startActivity(intent)
      }
    }



    // A liveShow argument switches the screen to the config it carries, but only when the current
    // remote config is explicitly non-lite. A lite or missing remote config ignores it.
    val liveShow = arguments?.getString(EXTRA_LIVE_SHOW)

    if (liveShow != null) {
      if (AppConfig.shared.remote?.lite == false) {
        val gson = Gson()
        // Malformed JSON gives null instead of throwing.
        val config = runCatching {
          gson.fromJson<InfinyAppConfig>(liveShow,
            object: TypeToken<InfinyAppConfig>() {}.type)
        }.getOrNull()

        // Only a config with active == true is applied; false or null keeps the current station.
        if (config != null && config.active == true) {
          // Hides the lite-excluded controls first. loadConfig then calls toggleControlsForLite()
          // with no argument, which re-reads lite from the newly stored config, so the final
          // visibility follows that config's flag.
          toggleControlsForLite(true)
          loadConfig(config)
        }
      }
    } else if (AppConfig.shared.remote?.lite == true) {
      // Without a liveShow argument, a lite remote config still gets the full set of controls
      // shown.
      toggleControlsForLite(false)
    }

    binding.buttonRequestIgnoreBatteryOptimization?.apply {
      setOnClickListener {
        (activity as? AppCompatActivity)?.let {
          it.showIgnoreBatteryOptimizationDialog(true)
        }
      }

      // For a fixed set of lower-cased manufacturer names, the button shows an info icon instead
      // of its default image.
      if (Build.MANUFACTURER.lowercase() in arrayOf("samsung", "redmi", "xiaomi", "huawei", "sm")) {
        setImageResource(R.drawable.ic_outline_info)
      }
    }


    // Shows the VAST dialog only when the application reports that it has not yet presented one
    // (null skips) and the remote tag is non-blank.
    if (InfinyApplication.shared?.didPresentVastAd == false) {
      AppConfig.shared.remote?.vast?.takeIf { it.isNotBlank() }?.let { vast ->
        VastDialogFragment().apply {
          arguments = Bundle().apply { putString("vastTag", vast) }
          show(this@LiveFragment.childFragmentManager, null)
        }
      }
    }
  }


  private fun radioPickerClick() {

    // The dialog's selected index maps to a slug; an index outside radioStations is ignored.
    RadioPickerDialog(DialogInterface.OnClickListener { _: DialogInterface, which: Int ->

      val clickedSlug = radioStations.getOrNull(which) ?: return@OnClickListener

      getConfig(clickedSlug)

    }).show(childFragmentManager, "radioPicker")
  }

  private fun nextRadioClick() {

    val currentIdx = this@LiveFragment.activeRadioIndex() ?: return

    // Wraps around: with three stations and the current one at index 2, getOrNull(3) is null and
    // the first station is used. A slug not in the list (index -1) reads index 0, which is also
    // the first station.
    val nextSlug = radioStations.getOrNull(currentIdx + 1) ?: radioStations.first()

    getConfig(nextSlug)
  }

  private fun previousRadioClick() {

    val currentIdx = this@LiveFragment.activeRadioIndex() ?: return

    // At index 0, getOrNull(-1) is null, so the last station is used.
    val prevSlug = radioStations.getOrNull(currentIdx - 1) ?: radioStations.last()

    getConfig(prevSlug)
  }


  // Null when no remote config or slug is loaded; -1 when the slug is not in radioStations.
  private fun activeRadioIndex(): Int? {
    val currentSlug = AppConfig.shared.remote?.slug ?: return null
    return radioStations.indexOf(currentSlug)
  }

  // Fetches a station config by slug and applies it on success.
  internal fun getConfig(slug: String) {

    // Shown before the request and hidden after it resolves, on success or on failure.
    showProgressDialog()

    // Runs in the view model's scope, so the request continues if the view is destroyed meanwhile;
    // loadConfig then finds binding null and skips the view updates.
    binding?.viewModel?.viewModelScope?.launch {
      when (val result = InfinyRemoteAPI.shared.getConfig(context, slug)) {
        is Result.Success<*> -> (result.data as? InfinyAppConfig)?.let {
          loadConfig(it)
        }

        else -> Log.d(TAG, "getConfig failed")
      }
      hideProgressDialog()
    }
  }


  // Applies a station config: it stores and themes it, rebuilds the timeline data, refreshes the
  // drawer menu and returns the player to live.
  private fun loadConfig(config: InfinyAppConfig) {

    // Must run before resetRadioPlayer, which reads radio_default from the AppConfig.shared.remote
    // stored here.
    bindRadioStation(config)
    TimelineSongsManager.shared.clear()
    TimelineSongsManager.shared.refreshData()
    (activity as? InfinyDrawerActivity)?.refreshDrawerMenu()

    resetRadioPlayer()
  }

  // Makes the config global (AppConfig.shared.remote, plus the API's custom slug, which the share
  // button reads), recolours the activity bars and logo, then restyles this screen.
  private fun bindRadioStation(config: InfinyAppConfig) {

    AppConfig.shared.remote = config
    InfinyRemoteAPI.shared.customSlug = config.slug


    activity?.let {
      it.applyRemoteBarColor()
      it.loadNavigationLogo()
    }

    binding?.let { binding ->

      binding.textViewStationTitle.text = config.name?.capitalize()

      binding.infinyPlaybackButton.setTint()
      binding.buttonPlayerState.setTint()

      // The secondary colour tints the loading spinner whenever parseHexColor returns a value.
      config.colors?.secondary
        ?.parseHexColor()
        ?.also {
          val colorStateList = ColorStateList.valueOf(it)
          binding.progressbarLoadingRadio.indeterminateTintList = colorStateList
        }

      // Prefixes a fixed alpha pair to the secondary colour, so "#1A2B3C" becomes "#B31A2B3C" and
      // parses as ARGB. A null secondary yields "#B3null", which fails to parse, so the zoom
      // buttons keep their colour.
      val argbColor: Int? = runCatching { Color.parseColor("#B3${config.colors?.secondary?.replace("#", "")}") }
        .getOrNull()

      argbColor?.let { color ->
        binding.buttonTimelineZoomIn.setBackgroundColor(color)
        binding.buttonTimelineZoomOut.setBackgroundColor(color)
      }

      // Re-applies control visibility from the newly stored config's lite flag.
      toggleControlsForLite()
    }
  }

  // true hides the nine lite-excluded views and false shows them. null reads lite from the remote
  // config, where a missing config or flag counts as false.
  internal fun toggleControlsForLite(lite: Boolean? = null) {
    binding?.also {

      val setting = lite ?: (AppConfig.shared.remote?.lite == true)

      it.buttonPreviousTrack.visibility = if (setting) View.GONE else View.VISIBLE
      it.buttonNextTrack.visibility = if (setting) View.GONE else View.VISIBLE
      it.textviewTimelineCurrentTime.visibility = if (setting) View.GONE else View.VISIBLE
      it.buttonReport.visibility = if (setting) View.GONE else View.VISIBLE
      it.imagebuttonShare.visibility = if (setting) View.GONE else View.VISIBLE
      it.imagebuttonPlayerCalendar.visibility = if (setting) View.GONE else View.VISIBLE
      it.buttonTimelineZoomIn.visibility = if (setting) View.GONE else View.VISIBLE
      it.buttonTimelineZoomOut.visibility = if (setting) View.GONE else View.VISIBLE

      it.timeline.visibility = if (setting) View.GONE else View.VISIBLE
    }
  }

  // Only with a ready session, it sends restoreState and then restoreTimestamp, in that order.
  private fun syncStateWithService() {

    getMediaController()
      ?.takeIf { it.isSessionReady }
      ?.also {
        it.sendCommand("restoreState", null, null)
        it.sendCommand("restoreTimestamp", null, null)
      }
  }

  fun cancelUpdatePlayableProgress() {
    mUpdatePlayableProgressJob?.cancel()
  }

  // Cancels any pending refresh, then schedules one syncPlayableProgress after one second. With
  // its default startUpdating = true, that call schedules the next one, giving a refresh every
  // second until it is cancelled or called with startUpdating false.
  fun startUpdatePlayableProgressJob() {
    Log.d(TAG, "startUpdatePlayableProgressJob")

    cancelUpdatePlayableProgress()

    // Tied to the view lifecycle, so destroying the view cancels the loop. viewLifecycleOwner
    // throws when no view exists, so callers need a live view.
    mUpdatePlayableProgressJob = viewLifecycleOwner.lifecycleScope.launch {
      delay(1000)

      syncPlayableProgress()
    }
  }

  // Redraws the seekbar and time labels from the session position, which can be replaced
  // (overrideCurrent) or shifted (addingToCurrent); all values are in ms.
  internal fun syncPlayableProgress(
    overrideCurrent: Int? = null,
    addingToCurrent: Int? = null,
    startUpdating: Boolean = true
  ) {

    val binding = binding ?: return

    // Without a binding or a playback state it returns before rescheduling, which ends the refresh
    // loop.
    val playbackState = getMediaController()?.playbackState ?: return


    // A skip that would go below zero is ignored rather than clamped. Positions are in ms: 10 s
    // with -15 s stays at 10 s, while 40 s with -15 s becomes 25 s.
    var positionMs: Long = playbackState.position

    // overrideCurrent wins when both are given.
    if (overrideCurrent != null) {
      positionMs = overrideCurrent.toLong()
    } else if (addingToCurrent != null && (positionMs + addingToCurrent >= 0)) {
      positionMs += addingToCurrent
    }

    getMediaController()?.metadata?.let { metadata ->
      val durationMs: Long = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

      // The seekbar range follows the track duration in ms. Without metadata, the old max and the
      // remaining label stay as they were and no clamping happens.
      if (binding.seekbarPlayableProgress.max != durationMs.toInt()) {
        binding.seekbarPlayableProgress.max = durationMs.toInt()
      }

      // Clamp example: duration 180,000 with position 190,000 shows 180,000, and the remaining
      // label reads -00:00.
      if (positionMs > durationMs) {
        positionMs = durationMs
      }

      val remaining = durationMs - positionMs

      binding.textviewRemainedTime.text = "-${formatToDigitalClock(remaining)}"
    }


    // Progress is set after max, so a position above the old max is not cut down first.
    binding.seekbarPlayableProgress.progress = positionMs.toInt()
    binding.textviewElapsedTime.text = formatToDigitalClock(positionMs)

    // false leaves the loop stopped, as the skip buttons require.
    if (startUpdating) startUpdatePlayableProgressJob()
  }

  // Opens LyricsActivity with mode as the intent action (action_lyrics or action_karaoke from the
  // buttons).
  private fun startLyrics(mode: String) {
    activity?.also { activity ->

      val intent = Intent(activity, LyricsActivity::class.java)

      intent.action = mode


      // Only a Song is passed along, as Gson JSON under extra_song; a podcast, or no playable,
      // opens the activity without it.
      val currentPlayable: Song? = (binding?.viewModel?.currentlyPlayedSong?.value as? Song)

      if (currentPlayable != null) {

        val gson = Gson()
        val current = gson.toJson(currentPlayable)

        val bundle = Bundle()
        bundle.putString("extra_song", current)
        intent.putExtras(bundle)
      }

      activity.startActivityDefaultTransition(intent)

    }
  }

  // Asks the session to load a timestamp string, flagged as coming from the timeline.
  // TimePickedHandler also calls it, with a seconds-since-1970 value. Does nothing when detached.
  fun pickTimestamp(timestamp: String) {
    if (activity == null) return

    getMediaController()?.sendCommand("loadTimestamp", Bundle().also {
      it.putString("extraTimestamp", timestamp)
      it.putBoolean("extraTimestampFromTimeline", true)
    }, null)
  }

  // A signed-in user with a view model toggles the favourite; otherwise the user is sent to
  // authentication.
  fun favouriteButtonTapped() {

    this.lifecycleScope.launch {

      val activity = activity ?: return@launch

      if (InfinyUserManager.get(activity) != null) {
        binding?.viewModel?.let {
          it.toggleFavourite(favouriteToggleCallback())
          return@launch
        }
      }

      navigateToAuth()

    }
  }

  /**
   * Runs once the toggle has finished. The button's tint already follows isSongFavourite.
   */
  private fun favouriteToggleCallback(): (Playable?) -> Unit = { Log.d(TAG, "Favourite toggled: ${it?.id}") }

  // EventBus delivers on the main thread while the fragment is registered. A playable with the
  // same id as the one shown is ignored, so the observers do not fire again.
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onPlayableUpdated(playable: Playable) {

    binding?.viewModel?.currentlyPlayedSong?.also {

      if (playable.id != it.value?.id) {
        it.value = playable
      }
    }
  }

  // Writes the service state into the view model, which drives playerStateChanged.
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRadioStateUpdateEvent(newState: DPSRadioPlayerState) {
    binding?.viewModel?.playerState?.value = newState
  }

  // Moves the timeline to the service timestamp; the animation restarts only while PLAYING.
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRadioTimestampUpdateEvent(timestamp: RadioTimestampUpdated) {

    binding?.timeline?.setTimestamp(timestamp.timestamp)

    if (binding?.viewModel?.playerState?.value == DPSRadioPlayerState.PLAYING) {
      binding?.timeline?.startAnimation()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onNextTrackAvailableEvent(event: NextTrackAvailableEvent) {
    toggleNextTrackAvailable(event.available)
  }

  // A disabled next button is dimmed to half opacity.
  fun toggleNextTrackAvailable(available: Boolean) {
    binding?.buttonNextTrack?.apply {
      isEnabled = available
      alpha = if (available) 1.0f else 0.5f
    }
  }

  override fun onStart() {
    super.onStart()

    // Registration pairs with onStop, so events reach the fragment only while it is started; state
    // is requested again on each start.
    EventBus.getDefault().register(this)
    syncStateWithService()
  }

  override fun onStop() {
    // Unregisters before stopping the timeline animation.
    EventBus.getDefault().unregister(this)

    saveTimestamp()
    super.onStop()
  }

  override fun onDestroyView() {
    // Drops the view references; later binding?. calls become no-ops while the fragment lives on.
    binding = null
    super.onDestroyView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    // The sign-in result with no signed-in user refreshes the favourite state.
    if (requestCode == MainActivity.REQUEST_UPDATE_USER && context?.let { InfinyUserManager.get(it) } == null) {
      binding?.viewModel?.syncIsFavourite()
    }
  }

  // Only stops the timeline animation; it runs before pausing and in onStop.
  private fun saveTimestamp() {
    binding?.timeline?.stopAnimation()
  }

  override fun onResume() {
    super.onResume()

     if (context == null) return

    // Both battery buttons are hidden on every resume, including the one right after
    // onViewCreated.
    binding?.also {
      it.buttonBatteryRestriction.visibility = View.GONE
      it.buttonRequestIgnoreBatteryOptimization.visibility = View.GONE
    }
  }
}
