/*
 * Gives typed access to the views of the main drawer screen. inflate builds the activity_main view
 * tree and passes its root to bind. bind looks up each required view by id, and either returns a
 * binding whose final fields point at those views or throws, naming the first id it could not
 * find. The fields are set once in the private constructor, so a binding always refers to a single
 * tree. appBarLayout is itself a binding, built by DefaultAppBarBinding.bind from the included
 * view.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelreto.infiny.DrawerLayoutHorizontalSupport;
import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;
import com.google.android.material.navigation.NavigationView;

/**
 * View binding for activity_main. drawerLayout is the root itself; appBarLayout is the nested
 * binding of the included default_app_bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the same object as drawerLayout, and getRoot returns it.
   */
  @NonNull
  private final DrawerLayoutHorizontalSupport rootView;

  @NonNull
  public final DefaultAppBarBinding appBarLayout;

  @NonNull
  public final DrawerLayoutHorizontalSupport drawerLayout;

  @NonNull
  public final ViewPager2 drawerViewPager;

  @NonNull
  public final ImageView imageNavigationBackgroundCover;

  @NonNull
  public final TintableImageButton imagebuttonHideMenu;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView recyclerviewTabsOptions;

  /**
   * The constructor is private, so only bind creates instances, and only after every required view
   * has been found.
   */
  private ActivityMainBinding(@NonNull DrawerLayoutHorizontalSupport rootView,
      @NonNull DefaultAppBarBinding appBarLayout,
      @NonNull DrawerLayoutHorizontalSupport drawerLayout, @NonNull ViewPager2 drawerViewPager,
      @NonNull ImageView imageNavigationBackgroundCover,
      @NonNull TintableImageButton imagebuttonHideMenu, @NonNull NavigationView navView,
      @NonNull RecyclerView recyclerviewTabsOptions) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.drawerLayout = drawerLayout;
    this.drawerViewPager = drawerViewPager;
    this.imageNavigationBackgroundCover = imageNavigationBackgroundCover;
    this.imagebuttonHideMenu = imagebuttonHideMenu;
    this.navView = navView;
    this.recyclerviewTabsOptions = recyclerviewTabsOptions;
  }

  @Override
  @NonNull
  public DrawerLayoutHorizontalSupport getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the inflater build layout params that suit it. Passing false
    // leaves the attaching to the explicit addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The id being looked up, named in the error when that view is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, so the
    // code after the block can name the missing view. Reaching the return inside means all six
    // lookups succeeded.
    missingId: {
      id = R.id.app_bar_layout;
      // Lookups search below rootView, and the first view that is absent stops the search.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The included view gets its own binding, so its children are reached through appBarLayout
      // rather than through fields of this class.
      DefaultAppBarBinding binding_appBarLayout = DefaultAppBarBinding.bind(appBarLayout);

      // The root doubles as drawerLayout.
      DrawerLayoutHorizontalSupport drawerLayout = (DrawerLayoutHorizontalSupport) rootView;

      id = R.id.drawer_view_pager;
      ViewPager2 drawerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (drawerViewPager == null) {
        break missingId;
      }

      id = R.id.image_navigation_background_cover;
      ImageView imageNavigationBackgroundCover = ViewBindings.findChildViewById(rootView, id);
      if (imageNavigationBackgroundCover == null) {
        break missingId;
      }

      id = R.id.imagebutton_hide_menu;
      TintableImageButton imagebuttonHideMenu = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonHideMenu == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recyclerview_tabs_options;
      RecyclerView recyclerviewTabsOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTabsOptions == null) {
        break missingId;
      }

      // Both root arguments are the same object: rootView cast to DrawerLayoutHorizontalSupport. A
      // root of any other type fails that cast with ClassCastException.
      return new ActivityMainBinding((DrawerLayoutHorizontalSupport) rootView,
          binding_appBarLayout, drawerLayout, drawerViewPager, imageNavigationBackgroundCover,
          imagebuttonHideMenu, navView, recyclerviewTabsOptions);
    }
    // getResourceName gives the package:type/name form; for example, a missing nav_view is
    // reported as com.pelreto.infiny:id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
