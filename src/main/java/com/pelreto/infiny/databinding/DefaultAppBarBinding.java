/*
 * Holds typed, non-null references to the views of the default_app_bar layout, whose root is an
 * AppBarLayout containing a toolbar, a version text, two ConstraintLayout groups and six image
 * buttons. Both inflate overloads end in bind, which resolves every required view in a fixed order
 * and only then hands them to the private constructor. A binding therefore either exists with all
 * fields set or is never created, and its final fields always reflect the single view tree it was
 * built from.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;
import com.google.android.material.appbar.AppBarLayout;

public final class DefaultAppBarBinding implements ViewBinding {
  /**
   * Same object as appBarLayout; bind passes the one cast root into both constructor parameters.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Not found by id: this is the root view itself, obtained by casting in bind.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton buttonMenu;

  @NonNull
  public final ImageButton buttonProfile;

  @NonNull
  public final ImageButton buttonSocialMediaFacebook;

  @NonNull
  public final ImageButton buttonSocialMediaInstagram;

  @NonNull
  public final ImageButton buttonSocialMediaTwitter;

  @NonNull
  public final ImageButton buttonWhatsapp;

  @NonNull
  public final ConstraintLayout constraintLayoutAppBar;

  @NonNull
  public final TextView textviewAppVersion;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewgroupSocialMedia;

  private DefaultAppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageButton buttonMenu, @NonNull ImageButton buttonProfile,
      @NonNull ImageButton buttonSocialMediaFacebook,
      @NonNull ImageButton buttonSocialMediaInstagram,
      @NonNull ImageButton buttonSocialMediaTwitter, @NonNull ImageButton buttonWhatsapp,
      @NonNull ConstraintLayout constraintLayoutAppBar, @NonNull TextView textviewAppVersion,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout viewgroupSocialMedia) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonMenu = buttonMenu;
    this.buttonProfile = buttonProfile;
    this.buttonSocialMediaFacebook = buttonSocialMediaFacebook;
    this.buttonSocialMediaInstagram = buttonSocialMediaInstagram;
    this.buttonSocialMediaTwitter = buttonSocialMediaTwitter;
    this.buttonWhatsapp = buttonWhatsapp;
    this.constraintLayoutAppBar = constraintLayoutAppBar;
    this.textviewAppVersion = textviewAppVersion;
    this.toolbar = toolbar;
    this.viewgroupSocialMedia = viewgroupSocialMedia;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); with no parent the root is created without
   * container-specific layout params.
   */
  @NonNull
  public static DefaultAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root instead of parent, and
    // parent only supplies layout params here. Attaching is done by addView below, and when
    // attachToParent is true parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.default_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultAppBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block and skips the return, falling through to the throw with id still
    // holding the view that was missing. For example, if button_menu is found but button_profile
    // is not, id equals R.id.button_profile and the message names that resource; the later ids
    // through viewgroup_social_media are never checked, so only the first missing view is
    // reported.
    missingId: {
      // Throws ClassCastException before any lookup if the tree's root is not an AppBarLayout.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.button_menu;
      // findChildViewById searches the root's descendants; the declared type is enforced by the
      // assignment, so a view with this id but another class throws ClassCastException.
      ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.button_profile;
      ImageButton buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.button_social_media_facebook;
      ImageButton buttonSocialMediaFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonSocialMediaFacebook == null) {
        break missingId;
      }

      id = R.id.button_social_media_instagram;
      ImageButton buttonSocialMediaInstagram = ViewBindings.findChildViewById(rootView, id);
      if (buttonSocialMediaInstagram == null) {
        break missingId;
      }

      id = R.id.button_social_media_twitter;
      ImageButton buttonSocialMediaTwitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonSocialMediaTwitter == null) {
        break missingId;
      }

      id = R.id.button_whatsapp;
      ImageButton buttonWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (buttonWhatsapp == null) {
        break missingId;
      }

      id = R.id.constraint_layout_app_bar;
      ConstraintLayout constraintLayoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutAppBar == null) {
        break missingId;
      }

      id = R.id.textview_app_version;
      TextView textviewAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textviewAppVersion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewgroup_social_media;
      ConstraintLayout viewgroupSocialMedia = ViewBindings.findChildViewById(rootView, id);
      if (viewgroupSocialMedia == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded, so every constructor argument is non-null.
      return new DefaultAppBarBinding((AppBarLayout) rootView, appBarLayout, buttonMenu,
          buttonProfile, buttonSocialMediaFacebook, buttonSocialMediaInstagram,
          buttonSocialMediaTwitter, buttonWhatsapp, constraintLayoutAppBar, textviewAppVersion,
          toolbar, viewgroupSocialMedia);
    }
    // Converts the numeric id into its full resource name so the message identifies the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
