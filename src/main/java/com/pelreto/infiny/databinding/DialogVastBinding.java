/*
 * Binds the dialog_vast layout, a ConstraintLayout root around a single media3 PlayerView, so
 * callers get the player view without doing their own lookup.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class DialogVastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerview;

  private DialogVastBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView playerview) {
    this.rootView = rootView;
    this.playerview = playerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added with addView only on request; a null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_vast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVastBinding bind(@NonNull View rootView) {
    // With one required child, bind checks it directly instead of tracking an id through a labeled
    // block; a missing player view throws with its resource name.
    PlayerView playerview = ViewBindings.findChildViewById(rootView, R.id.playerview);
    if (playerview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.playerview)));
    }

    // The root cast happens only after the player view is found, so a wrong root type shows up as
    // ClassCastException at this point.
    return new DialogVastBinding((ConstraintLayout) rootView, playerview);
  }
}
