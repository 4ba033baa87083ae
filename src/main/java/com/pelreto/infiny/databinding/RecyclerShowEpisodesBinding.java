/*
 * Holds the three child views of the recycler_show_episodes layout (a play image and title and
 * subtitle text views) together with its FrameLayout root. Both inflate methods create the layout
 * and then pass its root to bind. bind looks each child up by ID and throws on the first one that
 * is absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerShowEpisodesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewPlay;

  @NonNull
  public final TextView textviewEpisodeSubtitle;

  @NonNull
  public final TextView textviewEpisodeTitle;

  /**
   * Only bind calls this constructor, after every argument has passed a null check.
   */
  private RecyclerShowEpisodesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewPlay, @NonNull TextView textviewEpisodeSubtitle,
      @NonNull TextView textviewEpisodeTitle) {
    this.rootView = rootView;
    this.imageviewPlay = imageviewPlay;
    this.textviewEpisodeSubtitle = textviewEpisodeSubtitle;
    this.textviewEpisodeTitle = textviewEpisodeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerShowEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerShowEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater, so root is the layout's own top view;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.recycler_show_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerShowEpisodesBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the remaining lookups and falls through to the error path.
    missingId: {
      id = R.id.imageview_play;
      ImageView imageviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlay == null) {
        break missingId;
      }

      id = R.id.textview_episode_subtitle;
      TextView textviewEpisodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEpisodeSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_episode_title;
      TextView textviewEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEpisodeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new RecyclerShowEpisodesBinding((FrameLayout) rootView, imageviewPlay,
          textviewEpisodeSubtitle, textviewEpisodeTitle);
    }
    // id still holds the ID that was not found, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
