/*
 * Binds the custom player control layout: a ConstraintLayout root holding a cast MediaRouteButton
 * and five ImageButtons for fullscreen, pause, picture-in-picture, play and volume. inflate
 * creates the tree detached, adds it to the parent only on request, and passes it to bind. bind
 * resolves the six views in a fixed order, cast button first and volume toggle last, and any
 * single missing view aborts the whole binding, so the layout must declare all six ids. The
 * finished object only holds the views in final fields and drives no playback itself.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class InfinyExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaRouteButton exoCast;

  @NonNull
  public final ImageButton exoFullscreen;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPip;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton exoToggleVolume;

  private InfinyExoPlayerControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton exoCast, @NonNull ImageButton exoFullscreen,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPip, @NonNull ImageButton exoPlay,
      @NonNull ImageButton exoToggleVolume) {
    this.rootView = rootView;
    this.exoCast = exoCast;
    this.exoFullscreen = exoFullscreen;
    this.exoPause = exoPause;
    this.exoPip = exoPip;
    this.exoPlay = exoPlay;
    this.exoToggleVolume = exoToggleVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinyExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinyExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.infiny_exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinyExoPlayerControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so after a break id names the first missing view;
    // for example, if exo_pip is absent, cast, fullscreen and pause have already been found and
    // the exception names exo_pip.
    missingId: {
      id = R.id.exo_cast;
      MediaRouteButton exoCast = ViewBindings.findChildViewById(rootView, id);
      if (exoCast == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen;
      ImageButton exoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_pip;
      ImageButton exoPip = ViewBindings.findChildViewById(rootView, id);
      if (exoPip == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_toggle_volume;
      ImageButton exoToggleVolume = ViewBindings.findChildViewById(rootView, id);
      if (exoToggleVolume == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new InfinyExoPlayerControlViewBinding((ConstraintLayout) rootView, exoCast,
          exoFullscreen, exoPause, exoPip, exoPlay, exoToggleVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
