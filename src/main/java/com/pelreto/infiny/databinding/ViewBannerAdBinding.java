/*
 * Declares the binding for view_banner_ad as a ViewDataBinding subclass, with one field for its ad
 * view. The static inflate and bind methods pass the layout id to the data binding library, which
 * maps it to the concrete binding class. The non-deprecated overloads use DataBindingUtil's
 * default component.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Binding for R.layout.view_banner_ad, the banner included at the bottom of live_fragment. The
 * layout has no variables.
 */
public abstract class ViewBannerAdBinding extends ViewDataBinding {
  /**
   * The banner's AdManagerAdView, taken from slot 1 of the view array built by mapBindings.
   */
  @NonNull
  public final AdManagerAdView adView;

  /**
   * _localFieldCount is the number of observable fields watched; ViewBannerAdBindingImpl passes 0.
   */
  protected ViewBannerAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdManagerAdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
  }

  @NonNull
  public static ViewBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_banner_ad and binds it; with attachToRoot true, the
    // tree is added to root.
    return ViewDataBinding.<ViewBannerAdBinding>inflateInternal(inflater, R.layout.view_banner_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<ViewBannerAdBinding>inflateInternal(inflater, R.layout.view_banner_ad, null, false, component);
  }

  public static ViewBannerAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBannerAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view against R.layout.view_banner_ad and returns the binding mapped
    // to it, which this cast narrows.
    return (ViewBannerAdBinding)bind(component, view, R.layout.view_banner_ad);
  }
}
