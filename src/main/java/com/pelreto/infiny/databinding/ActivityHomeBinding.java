/*
 * Holds typed references to the views of the home layout under a CoordinatorLayout root: compact
 * player controls, an ad container, bottom and drawer navigation, and three included sub-layouts
 * that get their own bindings. inflate creates the view tree and hands it to bind. bind resolves
 * every field in a fixed order and builds the binding through the private constructor. Any
 * required view that is absent stops binding with a NullPointerException naming its resource, so
 * callers get either a complete binding or an exception.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.DrawerLayoutHorizontalSupport;
import com.pelreto.infiny.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding of the included app bar layout, built by DefaultAppBarBinding.bind on the view found
   * under the root.
   */
  @NonNull
  public final DefaultAppBarBinding appBar;

  @NonNull
  public final ImageButton buttonPlayerTogglePlayback;

  @NonNull
  public final ConstraintLayout compactPlayer;

  @NonNull
  public final ConstraintLayout constraintlayoutAdContainer;

  /**
   * Same object as rootView, because bind stores the cast root here as well.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ExtendedLoadingScreenBinding containerExtendedLoading;

  @NonNull
  public final DrawerContentBinding drawerContent;

  @NonNull
  public final DrawerLayoutHorizontalSupport drawerLayout;

  @NonNull
  public final ImageView imageviewPlayerCover;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final NavigationView navViewDrawer;

  @NonNull
  public final ProgressBar progressbarPlayer;

  @NonNull
  public final TextView textviewPlayerSubtitle;

  @NonNull
  public final TextView textviewPlayerTitle;

  /**
   * Called only from bind, after every argument has been found.
   */
  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DefaultAppBarBinding appBar, @NonNull ImageButton buttonPlayerTogglePlayback,
      @NonNull ConstraintLayout compactPlayer,
      @NonNull ConstraintLayout constraintlayoutAdContainer, @NonNull CoordinatorLayout container,
      @NonNull ExtendedLoadingScreenBinding containerExtendedLoading,
      @NonNull DrawerContentBinding drawerContent,
      @NonNull DrawerLayoutHorizontalSupport drawerLayout, @NonNull ImageView imageviewPlayerCover,
      @NonNull BottomNavigationView navView, @NonNull NavigationView navViewDrawer,
      @NonNull ProgressBar progressbarPlayer, @NonNull TextView textviewPlayerSubtitle,
      @NonNull TextView textviewPlayerTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonPlayerTogglePlayback = buttonPlayerTogglePlayback;
    this.compactPlayer = compactPlayer;
    this.constraintlayoutAdContainer = constraintlayoutAdContainer;
    this.container = container;
    this.containerExtendedLoading = containerExtendedLoading;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.imageviewPlayerCover = imageviewPlayerCover;
    this.navView = navView;
    this.navViewDrawer = navViewDrawer;
    this.progressbarPlayer = progressbarPlayer;
    this.textviewPlayerSubtitle = textviewPlayerSubtitle;
    this.textviewPlayerTitle = textviewPlayerTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path. id is assigned
    // before every lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and then wrapped by their own binding's bind
      // method.
      DefaultAppBarBinding binding_appBar = DefaultAppBarBinding.bind(appBar);

      id = R.id.button_player_toggle_playback;
      ImageButton buttonPlayerTogglePlayback = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayerTogglePlayback == null) {
        break missingId;
      }

      id = R.id.compact_player;
      ConstraintLayout compactPlayer = ViewBindings.findChildViewById(rootView, id);
      if (compactPlayer == null) {
        break missingId;
      }

      id = R.id.constraintlayout_ad_container;
      ConstraintLayout constraintlayoutAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutAdContainer == null) {
        break missingId;
      }

      // The container field needs no lookup because it is the root itself; a root that is not a
      // CoordinatorLayout fails this cast with ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.container_extended_loading;
      View containerExtendedLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerExtendedLoading == null) {
        break missingId;
      }
      ExtendedLoadingScreenBinding binding_containerExtendedLoading = ExtendedLoadingScreenBinding.bind(containerExtendedLoading);

      // Example: if drawer_content is missing, id is R.id.drawer_content when the break runs, and
      // the exception message ends with that ID's resource name.
      id = R.id.drawer_content;
      View drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }
      DrawerContentBinding binding_drawerContent = DrawerContentBinding.bind(drawerContent);

      id = R.id.drawer_layout;
      DrawerLayoutHorizontalSupport drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.imageview_player_cover;
      ImageView imageviewPlayerCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlayerCover == null) {
        break missingId;
      }

      id = R.id.nav_view;
      // BottomNavigationView and NavigationView come from the Material Components library and are
      // stored as found, without configuration.
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nav_view_drawer;
      NavigationView navViewDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navViewDrawer == null) {
        break missingId;
      }

      id = R.id.progressbar_player;
      ProgressBar progressbarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPlayer == null) {
        break missingId;
      }

      id = R.id.textview_player_subtitle;
      TextView textviewPlayerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlayerSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_player_title;
      TextView textviewPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlayerTitle == null) {
        break missingId;
      }

      // Reached only when all 13 lookups found their views; the root is cast again for the
      // rootView field.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, binding_appBar,
          buttonPlayerTogglePlayback, compactPlayer, constraintlayoutAdContainer, container,
          binding_containerExtendedLoading, binding_drawerContent, drawerLayout,
          imageviewPlayerCover, navView, navViewDrawer, progressbarPlayer, textviewPlayerSubtitle,
          textviewPlayerTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message, and throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
