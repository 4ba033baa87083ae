/*
 * Declares the home screen's binding over fragment_home as a ViewDataBinding subclass. Its public
 * fields reach the live player with its loading bar, the volume toggle, the picture-in-picture and
 * cast views, and the home feed with its loading and retry views. The static inflate and bind
 * methods hand the work to the data binding library with the layout id, and the library maps that
 * id to the concrete binding class. The non-deprecated overloads pass DataBindingUtil's default
 * component. The view model is kept in mViewModel, read by getViewModel and written by the
 * subclass's setViewModel.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.home.HomeViewModel;
import com.pelreto.infiny.ui.live.InfinyButton;

/**
 * Binding for R.layout.fragment_home: the live video views, the feed list and its loading and
 * retry views, and a bindable view model slot. FragmentHomeBindingImpl supplies setViewModel.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final InfinyButton buttonToggleVolume;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final ProgressBar progressbarFeed;

  @NonNull
  public final ProgressBar progressbarLiveVideo;

  @NonNull
  public final RecyclerView recyclerviewHome;

  @NonNull
  public final FrameLayout viewGoogleCast;

  @NonNull
  public final FrameLayout viewRunningInPip;

  /**
   * Null until setViewModel is called; getViewModel returns it exactly as stored.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding watches;
   * FragmentHomeBindingImpl passes 0.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfinyButton buttonToggleVolume, Button buttonRetry, MediaRouteButton mediaRouteButton,
      PlayerView playerview, ProgressBar progressbarFeed, ProgressBar progressbarLiveVideo,
      RecyclerView recyclerviewHome, FrameLayout viewGoogleCast, FrameLayout viewRunningInPip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonToggleVolume = buttonToggleVolume;
    this.buttonRetry = buttonRetry;
    this.mediaRouteButton = mediaRouteButton;
    this.playerview = playerview;
    this.progressbarFeed = progressbarFeed;
    this.progressbarLiveVideo = progressbarLiveVideo;
    this.recyclerviewHome = recyclerviewHome;
    this.viewGoogleCast = viewGoogleCast;
    this.viewRunningInPip = viewRunningInPip;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home and binds the result. With attachToRoot
    // true, the new tree is added to root.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the root itself.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view against R.layout.fragment_home and returns the binding mapped to
    // that layout, which this cast narrows to FragmentHomeBinding.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
