/*
 * Gives typed access to the video screen's views. inflate builds activity_video and passes the
 * root to bind. bind finds the player view and then its loading ProgressBar, and throws on the
 * first one that is missing. The binding stores the views only; it holds no player and no playback
 * state.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

/**
 * View binding for activity_video: a FrameLayout root holding the player view and its loading
 * ProgressBar.
 */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final ProgressBar progressbarLiveVideo;

  /**
   * The constructor is private, so instances exist only after bind has found both views.
   */
  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerview,
      @NonNull ProgressBar progressbarLiveVideo) {
    this.rootView = rootView;
    this.playerview = playerview;
    this.progressbarLiveVideo = progressbarLiveVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies its layout params, while attaching is left to addView;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early on the first missing view. When both views are gone, the message
    // names playerview, the first one looked up.
    missingId: {
      id = R.id.playerview;
      PlayerView playerview = ViewBindings.findChildViewById(rootView, id);
      if (playerview == null) {
        break missingId;
      }

      id = R.id.progressbar_live_video;
      ProgressBar progressbarLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLiveVideo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityVideoBinding((FrameLayout) rootView, playerview, progressbarLiveVideo);
    }
    // Example: if only the ProgressBar is missing, id still holds R.id.progressbar_live_video, and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
