/*
 * Binds the drawer_content layout, a ConstraintLayout root with a ViewPager2, two RecyclerViews, a
 * cover image, a TintableImageButton and three plain views, into typed fields. inflate builds the
 * tree and optionally attaches it, and bind then resolves the eight children in a fixed order and
 * passes them to the private constructor. A binding is never created with a missing child, because
 * the first failed lookup ends bind with an exception.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;

public final class DrawerContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 drawerViewPager;

  /**
   * horizontalSeparator, verticalSeparator and viewAlphaBackground are typed as View, so their
   * lookups accept any view class; the other children must match their declared types.
   */
  @NonNull
  public final View horizontalSeparator;

  @NonNull
  public final ImageView imageNavigationBackgroundCover;

  @NonNull
  public final TintableImageButton imagebuttonHideMenu;

  @NonNull
  public final RecyclerView recyclerviewPerfilMenu;

  @NonNull
  public final RecyclerView recyclerviewTabsOptions;

  @NonNull
  public final View verticalSeparator;

  @NonNull
  public final View viewAlphaBackground;

  private DrawerContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 drawerViewPager, @NonNull View horizontalSeparator,
      @NonNull ImageView imageNavigationBackgroundCover,
      @NonNull TintableImageButton imagebuttonHideMenu,
      @NonNull RecyclerView recyclerviewPerfilMenu, @NonNull RecyclerView recyclerviewTabsOptions,
      @NonNull View verticalSeparator, @NonNull View viewAlphaBackground) {
    this.rootView = rootView;
    this.drawerViewPager = drawerViewPager;
    this.horizontalSeparator = horizontalSeparator;
    this.imageNavigationBackgroundCover = imageNavigationBackgroundCover;
    this.imagebuttonHideMenu = imagebuttonHideMenu;
    this.recyclerviewPerfilMenu = recyclerviewPerfilMenu;
    this.recyclerviewTabsOptions = recyclerviewTabsOptions;
    this.verticalSeparator = verticalSeparator;
    this.viewAlphaBackground = viewAlphaBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the drawer root is returned; addView below attaches it on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block past the return, landing on the throw with id
    // naming that view. With eight lookups the first absent one wins: if both
    // recyclerview_perfil_menu and vertical_separator are missing, only
    // R.id.recyclerview_perfil_menu is reported, since the lookups after it never run.
    missingId: {
      id = R.id.drawer_view_pager;
      // Lookups search the root's descendants only; the assignment to ViewPager2 fails with
      // ClassCastException if the view with this id has another class.
      ViewPager2 drawerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (drawerViewPager == null) {
        break missingId;
      }

      id = R.id.horizontal_separator;
      View horizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeparator == null) {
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

      id = R.id.recyclerview_perfil_menu;
      RecyclerView recyclerviewPerfilMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPerfilMenu == null) {
        break missingId;
      }

      id = R.id.recyclerview_tabs_options;
      RecyclerView recyclerviewTabsOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTabsOptions == null) {
        break missingId;
      }

      id = R.id.vertical_separator;
      View verticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeparator == null) {
        break missingId;
      }

      id = R.id.view_alpha_background;
      View viewAlphaBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewAlphaBackground == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the root cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DrawerContentBinding((ConstraintLayout) rootView, drawerViewPager,
          horizontalSeparator, imageNavigationBackgroundCover, imagebuttonHideMenu,
          recyclerviewPerfilMenu, recyclerviewTabsOptions, verticalSeparator, viewAlphaBackground);
    }
    // getResourceName turns the stored id into its full resource name so the message identifies
    // the layout child by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
