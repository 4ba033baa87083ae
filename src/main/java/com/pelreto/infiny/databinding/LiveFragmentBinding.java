/*
 * Declares typed references to the live_fragment layout's views and two bindable variables, a
 * LiveViewModel and a LiveFragment, plus static factories that inflate or bind that layout through
 * ViewDataBinding. LiveFragmentBindingImpl fills every view field from the array that mapBindings
 * produces. It also implements setViewModel and setFragment, which record dirty bits and request a
 * rebind. Callers get an instance from inflate or bind, then set the view model and fragment. The
 * getters only return what those setters last stored.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.InfinyPlaybackButton;
import com.pelreto.infiny.ui.live.InfinyPlayerStateButton;
import com.pelreto.infiny.ui.live.InfinyTimelineView;
import com.pelreto.infiny.ui.live.LiveFragment;
import com.pelreto.infiny.ui.live.LiveViewModel;
import com.pelreto.infiny.ui.live.TintableImageButton;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public abstract class LiveFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AdManagerAdView adView;

  @NonNull
  public final Button buttonAuxBackToLive;

  @NonNull
  public final Button buttonBackToLive;

  @NonNull
  public final ImageButton buttonBatteryRestriction;

  @NonNull
  public final Button buttonChangeRadioStation;

  /**
   * Clicks on this button reach LiveFragment.favouriteButtonTapped through the implementation's
   * click callback, and only while a fragment is set.
   */
  @NonNull
  public final ImageButton buttonFavourite;

  @NonNull
  public final ImageButton buttonNextRadioStation;

  @NonNull
  public final ImageButton buttonNextTrack;

  @NonNull
  public final TintableImageButton buttonOpenMenu;

  @NonNull
  public final InfinyPlayerStateButton buttonPlayerState;

  @NonNull
  public final ImageButton buttonPreviousRadioStation;

  @NonNull
  public final ImageButton buttonPreviousTrack;

  @NonNull
  public final ImageButton buttonReport;

  @NonNull
  public final ImageButton buttonRequestIgnoreBatteryOptimization;

  @NonNull
  public final ImageButton buttonTimelineZoomIn;

  @NonNull
  public final ImageButton buttonTimelineZoomOut;

  @NonNull
  public final CardView cardviewCoverContainer;

  /**
   * Root of the layout, held in slot 0 of the implementation's mapped views.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutPlayback;

  @NonNull
  public final ConstraintLayout constraintLayoutSeekablePodcast;

  @NonNull
  public final ConstraintLayout constraintlayoutAdContainer;

  /**
   * Hosts the included view_banner_ad layout, whose own binding the implementation keeps and
   * drives alongside this one.
   */
  @NonNull
  public final ConstraintLayout constraintlayoutBottomAdContainer;

  @NonNull
  public final ImageView imageBackgroundCover;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageViewRadioStation;

  @NonNull
  public final ImageButton imagebuttonPlayerCalendar;

  @NonNull
  public final ImageButton imagebuttonPlayerKaraoke;

  @NonNull
  public final ImageButton imagebuttonPlayerLyrics;

  @NonNull
  public final ImageButton imagebuttonShare;

  /**
   * Visible unless the view model's player state is LOADING. In that state it becomes INVISIBLE
   * rather than GONE, so it keeps its space in the layout.
   */
  @NonNull
  public final InfinyPlaybackButton infinyPlaybackButton;

  /**
   * Visible only while the player state equals LOADING and GONE otherwise, so it and
   * infinyPlaybackButton take turns being shown.
   */
  @NonNull
  public final ProgressBar progressbarLoadingRadio;

  @NonNull
  public final SeekBar seekbarPlayableProgress;

  @NonNull
  public final TextView textViewStationTitle;

  @NonNull
  public final TextView textviewAd;

  @NonNull
  public final TextView textviewElapsedTime;

  @NonNull
  public final TextView textviewPlayedAt;

  @NonNull
  public final TextView textviewRemainedTime;

  @NonNull
  public final TextView textviewSongArtist;

  /**
   * Bound both ways to the name of the view model's currently played song. The model writes its
   * text, and edits to the text are written back into that song object.
   */
  @NonNull
  public final TextView textviewSongName;

  @NonNull
  public final TextView textviewTimelineCurrentTime;

  @NonNull
  public final InfinyTimelineView timeline;

  @NonNull
  public final View viewAlphaBackground;

  /**
   * Set only through setViewModel and may be null. The implementation checks it for null both when
   * rebinding and when the song-name text changes.
   */
  @Bindable
  protected LiveViewModel mViewModel;

  /**
   * The implementation reads this when a click happens rather than during a rebind, so a new
   * fragment needs no view update to take effect.
   */
  @Bindable
  protected LiveFragment mFragment;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers; the
   * implementation passes 2, one for each LiveData it watches. The other arguments are stored
   * exactly as passed, so the subclass must cast each mapped slot to the matching parameter type
   * and order.
   */
  protected LiveFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdManagerAdView adView, Button buttonAuxBackToLive, Button buttonBackToLive,
      ImageButton buttonBatteryRestriction, Button buttonChangeRadioStation,
      ImageButton buttonFavourite, ImageButton buttonNextRadioStation, ImageButton buttonNextTrack,
      TintableImageButton buttonOpenMenu, InfinyPlayerStateButton buttonPlayerState,
      ImageButton buttonPreviousRadioStation, ImageButton buttonPreviousTrack,
      ImageButton buttonReport, ImageButton buttonRequestIgnoreBatteryOptimization,
      ImageButton buttonTimelineZoomIn, ImageButton buttonTimelineZoomOut,
      CardView cardviewCoverContainer, ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayoutPlayback, ConstraintLayout constraintLayoutSeekablePodcast,
      ConstraintLayout constraintlayoutAdContainer,
      ConstraintLayout constraintlayoutBottomAdContainer, ImageView imageBackgroundCover,
      ImageView imageCover, ImageView imageViewRadioStation,
      ImageButton imagebuttonPlayerCalendar, ImageButton imagebuttonPlayerKaraoke,
      ImageButton imagebuttonPlayerLyrics, ImageButton imagebuttonShare,
      InfinyPlaybackButton infinyPlaybackButton, ProgressBar progressbarLoadingRadio,
      SeekBar seekbarPlayableProgress, TextView textViewStationTitle, TextView textviewAd,
      TextView textviewElapsedTime, TextView textviewPlayedAt, TextView textviewRemainedTime,
      TextView textviewSongArtist, TextView textviewSongName,
      TextView textviewTimelineCurrentTime, InfinyTimelineView timeline, View viewAlphaBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.buttonAuxBackToLive = buttonAuxBackToLive;
    this.buttonBackToLive = buttonBackToLive;
    this.buttonBatteryRestriction = buttonBatteryRestriction;
    this.buttonChangeRadioStation = buttonChangeRadioStation;
    this.buttonFavourite = buttonFavourite;
    this.buttonNextRadioStation = buttonNextRadioStation;
    this.buttonNextTrack = buttonNextTrack;
    this.buttonOpenMenu = buttonOpenMenu;
    this.buttonPlayerState = buttonPlayerState;
    this.buttonPreviousRadioStation = buttonPreviousRadioStation;
    this.buttonPreviousTrack = buttonPreviousTrack;
    this.buttonReport = buttonReport;
    this.buttonRequestIgnoreBatteryOptimization = buttonRequestIgnoreBatteryOptimization;
    this.buttonTimelineZoomIn = buttonTimelineZoomIn;
    this.buttonTimelineZoomOut = buttonTimelineZoomOut;
    this.cardviewCoverContainer = cardviewCoverContainer;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutPlayback = constraintLayoutPlayback;
    this.constraintLayoutSeekablePodcast = constraintLayoutSeekablePodcast;
    this.constraintlayoutAdContainer = constraintlayoutAdContainer;
    this.constraintlayoutBottomAdContainer = constraintlayoutBottomAdContainer;
    this.imageBackgroundCover = imageBackgroundCover;
    this.imageCover = imageCover;
    this.imageViewRadioStation = imageViewRadioStation;
    this.imagebuttonPlayerCalendar = imagebuttonPlayerCalendar;
    this.imagebuttonPlayerKaraoke = imagebuttonPlayerKaraoke;
    this.imagebuttonPlayerLyrics = imagebuttonPlayerLyrics;
    this.imagebuttonShare = imagebuttonShare;
    this.infinyPlaybackButton = infinyPlaybackButton;
    this.progressbarLoadingRadio = progressbarLoadingRadio;
    this.seekbarPlayableProgress = seekbarPlayableProgress;
    this.textViewStationTitle = textViewStationTitle;
    this.textviewAd = textviewAd;
    this.textviewElapsedTime = textviewElapsedTime;
    this.textviewPlayedAt = textviewPlayedAt;
    this.textviewRemainedTime = textviewRemainedTime;
    this.textviewSongArtist = textviewSongArtist;
    this.textviewSongName = textviewSongName;
    this.textviewTimelineCurrentTime = textviewTimelineCurrentTime;
    this.timeline = timeline;
    this.viewAlphaBackground = viewAlphaBackground;
  }

  /**
   * The implementation stores the model and schedules a rebind so that the views start tracking
   * its LiveData.
   */
  public abstract void setViewModel(@Nullable LiveViewModel viewModel);

  /**
   * Returns the last value passed to setViewModel, or null before any call.
   */
  @Nullable
  public LiveViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable LiveFragment fragment);

  @Nullable
  public LiveFragment getFragment() {
    return mFragment;
  }

  /**
   * Delegates to the component overload, passing the default component from DataBindingUtil.
   */
  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.live_fragment, attaches it to parent only when
    // attachToParent is true, and returns the binding created for that view.
    return ViewDataBinding.<LiveFragmentBinding>inflateInternal(inflater, R.layout.live_fragment, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is not attached to anything.
   */
  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveFragmentBinding>inflateInternal(inflater, R.layout.live_fragment, null, false, component);
  }

  /**
   * Wraps a root view that was inflated from live_fragment elsewhere, using the default binding
   * component.
   */
  public static LiveFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a general ViewDataBinding keyed by the layout id, so the
    // result is cast to this type here.
    return (LiveFragmentBinding)bind(component, view, R.layout.live_fragment);
  }
}
