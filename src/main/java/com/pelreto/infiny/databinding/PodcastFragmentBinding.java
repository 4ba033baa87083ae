/*
 * Gives typed access to the podcast_fragment layout through three public view fields and a
 * bindable PodcastViewModel slot. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the podcast_fragment layout id, and both bind overloads end in ViewDataBinding.bind. The
 * data-binding runtime therefore picks the concrete subclass that fills the fields, not this
 * class. Callers store the view model through the abstract setViewModel and read it back with
 * getViewModel.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.drawertabs.podcast.PodcastViewModel;

public abstract class PodcastFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageviewPodcastBackground;

  @NonNull
  public final RecyclerView recyclerviewPodcast;

  @NonNull
  public final View viewPodcastAlphaLayer;

  /**
   * Holds the view model for subclasses. Only setViewModel implementations write it, so it stays
   * null until one is called.
   */
  @Bindable
  protected PodcastViewModel mViewModel;

  /**
   * Receives the three views a subclass has already looked up. _localFieldCount tells the
   * superclass how many observable fields this binding tracks.
   */
  protected PodcastFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageviewPodcastBackground, RecyclerView recyclerviewPodcast,
      View viewPodcastAlphaLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewPodcastBackground = imageviewPodcastBackground;
    this.recyclerviewPodcast = recyclerviewPodcast;
    this.viewPodcastAlphaLayer = viewPodcastAlphaLayer;
  }

  public abstract void setViewModel(@Nullable PodcastViewModel viewModel);

  @Nullable
  public PodcastViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal lets the runtime match podcast_fragment to its concrete
    // binding class. root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<PodcastFragmentBinding>inflateInternal(inflater, R.layout.podcast_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is left unattached and gets no layout params from a parent.
    return ViewDataBinding.<PodcastFragmentBinding>inflateInternal(inflater, R.layout.podcast_fragment, null, false, component);
  }

  public static PodcastFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PodcastFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a podcast_fragment layout.
    return (PodcastFragmentBinding)bind(component, view, R.layout.podcast_fragment);
  }
}
