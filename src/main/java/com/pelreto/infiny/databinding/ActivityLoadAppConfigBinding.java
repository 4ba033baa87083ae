/*
 * Declares the typed view fields and the bindable view model for the
 * R.layout.activity_load_app_config data-binding layout, while a concrete
 * ActivityLoadAppConfigBindingImpl supplies setViewModel. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with that layout. bind goes through the data-binding mapper, and
 * both use the default binding component when none is given.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.LoadAppConfigViewModel;
import com.pelreto.infiny.R;

public abstract class ActivityLoadAppConfigBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonLoadAppConfigRetry;

  @NonNull
  public final ImageButton buttonReport;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar progressbarLoadAppConfig;

  @NonNull
  public final TextView textviewAppVersion;

  @Bindable
  protected LoadAppConfigViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the five view references are
   * stored as given.
   */
  protected ActivityLoadAppConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonLoadAppConfigRetry, ImageButton buttonReport, ImageView imageView2,
      ProgressBar progressbarLoadAppConfig, TextView textviewAppVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLoadAppConfigRetry = buttonLoadAppConfigRetry;
    this.buttonReport = buttonReport;
    this.imageView2 = imageView2;
    this.progressbarLoadAppConfig = progressbarLoadAppConfig;
    this.textviewAppVersion = textviewAppVersion;
  }

  /**
   * Abstract here, so the concrete binding class defines what assigning the model does.
   */
  public abstract void setViewModel(@Nullable LoadAppConfigViewModel viewModel);

  @Nullable
  public LoadAppConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoadAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component; the others pass
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<ActivityLoadAppConfigBinding>inflateInternal(inflater, R.layout.activity_load_app_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoadAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoadAppConfigBinding>inflateInternal(inflater, R.layout.activity_load_app_config, null, false, component);
  }

  @NonNull
  public static ActivityLoadAppConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadAppConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper returns ActivityLoadAppConfigBindingImpl only when the view's tag is
    // "layout/activity_load_app_config_0"; a missing tag throws RuntimeException and a different
    // tag throws IllegalArgumentException.
    return (ActivityLoadAppConfigBinding)bind(component, view, R.layout.activity_load_app_config);
  }
}
