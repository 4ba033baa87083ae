/*
 * Binds the extended_loading_screen layout, whose only bound view is its ConstraintLayout root;
 * bind performs no child lookups and simply wraps that root.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class ExtendedLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, exposed under its layout name; bind fills both fields from one cast.
   */
  @NonNull
  public final ConstraintLayout containerExtendedLoading;

  private ExtendedLoadingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerExtendedLoading) {
    this.rootView = rootView;
    this.containerExtendedLoading = containerExtendedLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedLoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedLoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.extended_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedLoadingScreenBinding bind(@NonNull View rootView) {
    // A null rootView is reported with its parameter name here, before the cast below, which would
    // let null pass through unchecked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    ConstraintLayout containerExtendedLoading = (ConstraintLayout) rootView;

    return new ExtendedLoadingScreenBinding((ConstraintLayout) rootView,
        containerExtendedLoading);
  }
}
