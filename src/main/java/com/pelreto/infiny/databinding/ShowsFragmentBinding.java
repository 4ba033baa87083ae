/*
 * Declares the data-binding contract for the shows_fragment layout: final fields for seven child
 * views, a bindable view-model slot, and static factories that inflate or bind through
 * ViewDataBinding. A concrete subclass supplies setViewModel and the work of applying bound
 * values. Each factory without a component argument passes DataBindingUtil's default component to
 * the deprecated variant that takes one, so all inflation goes through
 * ViewDataBinding.inflateInternal with the shows_fragment layout ID.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel;

public abstract class ShowsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ImageButton imagebuttonLeftArrow;

  @NonNull
  public final ImageButton imagebuttonRightArrow;

  @NonNull
  public final ConstraintLayout layoutDaySelector;

  @NonNull
  public final RecyclerView recyclerviewShows;

  @NonNull
  public final TextView textviewShowsCurrentDay;

  @NonNull
  public final View topSeparator;

  /**
   * Written by the subclass's setViewModel; getViewModel returns null until that has been called.
   */
  @Bindable
  protected ShowsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding can track, passed straight
   * through to ViewDataBinding.
   */
  protected ShowsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSeparator, ImageButton imagebuttonLeftArrow, ImageButton imagebuttonRightArrow,
      ConstraintLayout layoutDaySelector, RecyclerView recyclerviewShows,
      TextView textviewShowsCurrentDay, View topSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.imagebuttonLeftArrow = imagebuttonLeftArrow;
    this.imagebuttonRightArrow = imagebuttonRightArrow;
    this.layoutDaySelector = layoutDaySelector;
    this.recyclerviewShows = recyclerviewShows;
    this.textviewShowsCurrentDay = textviewShowsCurrentDay;
    this.topSeparator = topSeparator;
  }

  /**
   * Abstract so the subclass can mark its dirty state and schedule a rebind along with storing the
   * model.
   */
  public abstract void setViewModel(@Nullable ShowsViewModel viewModel);

  @Nullable
  public ShowsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ShowsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves to the overload below with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShowsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates shows_fragment and returns the binding class registered for that
    // layout; the caller's attachToRoot is passed through unchanged.
    return ViewDataBinding.inflateInternal(inflater, R.layout.shows_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ShowsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShowsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root view itself.
    return ViewDataBinding.<ShowsFragmentBinding>inflateInternal(inflater, R.layout.shows_fragment, null, false, component);
  }

  public static ShowsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShowsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view tree. The cast assumes that view was inflated from
    // shows_fragment, so that the resulting binding is of this type.
    return (ShowsFragmentBinding)bind(component, view, R.layout.shows_fragment);
  }
}
