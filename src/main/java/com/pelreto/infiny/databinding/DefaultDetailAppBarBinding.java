/*
 * Holds typed references to the views of the default_detail_app_bar layout: an AppBarLayout root
 * holding a collapsing toolbar layout, a toolbar, a navigation logo image and two image buttons.
 * Callers inflate the layout or wrap an existing tree with bind. Either way, bind resolves all
 * five children before the private constructor stores them, and a failed lookup means no binding
 * is created.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class DefaultDetailAppBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The root itself, held a second time under its layout role; bind fills it from the same cast as
   * rootView.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageButton imagebuttonOpenInBrowser;

  @NonNull
  public final ImageButton imagebuttonShare;

  @NonNull
  public final ImageView imageviewNavigationLogo;

  @NonNull
  public final Toolbar toolbar;

  private DefaultDetailAppBarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageButton imagebuttonOpenInBrowser, @NonNull ImageButton imagebuttonShare,
      @NonNull ImageView imageviewNavigationLogo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imagebuttonOpenInBrowser = imagebuttonOpenInBrowser;
    this.imagebuttonShare = imagebuttonShare;
    this.imageviewNavigationLogo = imageviewNavigationLogo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultDetailAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultDetailAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the new root is returned; attaching happens through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.default_detail_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultDetailAppBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written and stop at the first null, and the break skips the return
    // so the throw below reports the id last assigned. If only toolbar were absent, the four
    // earlier lookups succeed and the message names R.id.toolbar.
    missingId: {
      // A root that is not an AppBarLayout throws ClassCastException here, before any child is
      // searched.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.collapsing_toolbar_layout;
      // Searched among the root's descendants by id; a view with the id but another class fails
      // the implicit cast.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.imagebutton_open_in_browser;
      ImageButton imagebuttonOpenInBrowser = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonOpenInBrowser == null) {
        break missingId;
      }

      id = R.id.imagebutton_share;
      ImageButton imagebuttonShare = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonShare == null) {
        break missingId;
      }

      id = R.id.imageview_navigation_logo;
      ImageView imageviewNavigationLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNavigationLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new DefaultDetailAppBarBinding((AppBarLayout) rootView, appBarLayout,
          collapsingToolbarLayout, imagebuttonOpenInBrowser, imagebuttonShare,
          imageviewNavigationLogo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
