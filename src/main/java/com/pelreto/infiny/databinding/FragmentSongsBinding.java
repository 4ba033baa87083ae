/*
 * Abstract base of the songs-screen data binding: it holds the RecyclerView reference and the
 * bindable SongsViewModel, while a concrete subclass supplies setViewModel and the binding logic.
 * Every inflate and bind overload funnels into the ViewDataBinding helpers with the fragment_songs
 * layout id. The overloads without a component first fetch DataBindingUtil's default one and pass
 * it on.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.drawertabs.music.SongsViewModel;

public abstract class FragmentSongsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerviewSongs;

  /**
   * Written only through the subclass's setViewModel, so getViewModel returns null until one is
   * set.
   */
  @Bindable
  protected SongsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the recycler view
   * arrives already resolved from the layout.
   */
  protected FragmentSongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerviewSongs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerviewSongs = recyclerviewSongs;
  }

  public abstract void setViewModel(@Nullable SongsViewModel viewModel);

  @Nullable
  public SongsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(
      LayoutInflater, int, ViewGroup, boolean, DataBindingComponent).
   */
  @Deprecated
  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and maps it to its binding class; attachToRoot has no
    // effect when root is null.
    return ViewDataBinding.<FragmentSongsBinding>inflateInternal(inflater, R.layout.fragment_songs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(
      LayoutInflater, int, ViewGroup, boolean, DataBindingComponent).
   */
  @Deprecated
  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the result is always detached and the caller must add the root view
    // itself.
    return ViewDataBinding.<FragmentSongsBinding>inflateInternal(inflater, R.layout.fragment_songs, null, false, component);
  }

  @NonNull
  public static FragmentSongsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(
      View, DataBindingComponent).
   */
  @Deprecated
  @NonNull
  public static FragmentSongsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry this layout's tags; the layout id selects the binding class, and the
    // result is cast back to this type.
    return (FragmentSongsBinding)bind(component, view, R.layout.fragment_songs);
  }
}
