/*
 * Binds the fullscreen control layout, a ConstraintLayout root with three required ImageButtons
 * for fullscreen, pause and play, the same ids the regular control binding uses for those buttons.
 * inflate creates the tree detached, attaches it only when asked, and hands it to bind. bind
 * resolves the buttons in order and rejects the layout if any one is absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class InfinyExoPlayerControlViewFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoFullscreen;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  private InfinyExoPlayerControlViewFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exoFullscreen, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay) {
    this.rootView = rootView;
    this.exoFullscreen = exoFullscreen;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinyExoPlayerControlViewFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinyExoPlayerControlViewFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching while still using parent for layout params; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.infiny_exo_player_control_view_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinyExoPlayerControlViewFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the absent button; for example,
    // a missing exo_play means fullscreen and pause were found and the message names exo_play.
    missingId: {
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

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new InfinyExoPlayerControlViewFullscreenBinding((ConstraintLayout) rootView,
          exoFullscreen, exoPause, exoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
