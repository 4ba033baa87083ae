/*
 * Binds the podcast_feed_fragment layout: a FrameLayout root with an ImageView, a ProgressBar, a
 * RecyclerView and a plain View. inflate builds the tree detached, attaches it on request and
 * hands it to bind. bind looks up the four children in order and either returns a binding holding
 * all of them or throws for the first absent id.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class PodcastFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewPodcastFeedBackground;

  @NonNull
  public final ProgressBar progressbarPodcastFeed;

  @NonNull
  public final RecyclerView recyclerviewPodcastFeed;

  /**
   * Typed as a plain View, so a view of any class under view_aire_background satisfies the lookup.
   */
  @NonNull
  public final View viewAireBackground;

  private PodcastFeedFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewPodcastFeedBackground,
      @NonNull ProgressBar progressbarPodcastFeed,
      @NonNull RecyclerView recyclerviewPodcastFeed, @NonNull View viewAireBackground) {
    this.rootView = rootView;
    this.imageviewPodcastFeedBackground = imageviewPodcastFeedBackground;
    this.progressbarPodcastFeed = progressbarPodcastFeed;
    this.recyclerviewPodcastFeed = recyclerviewPodcastFeed;
    this.viewAireBackground = viewAireBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root rather than the parent, which bind needs. addView
    // attaches it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.podcast_feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFeedFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If only view_aire_background is absent, the first three lookups pass, id ends as
    // R.id.view_aire_background, and the thrown message names it.
    missingId: {
      id = R.id.imageview_podcast_feed_background;
      ImageView imageviewPodcastFeedBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPodcastFeedBackground == null) {
        break missingId;
      }

      // PodcastFeedDetailFragmentBinding resolves this same id. The search is limited to this
      // root's subtree, so each binding finds the progress bar inside its own layout.
      id = R.id.progressbar_podcast_feed;
      ProgressBar progressbarPodcastFeed = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPodcastFeed == null) {
        break missingId;
      }

      id = R.id.recyclerview_podcast_feed;
      RecyclerView recyclerviewPodcastFeed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPodcastFeed == null) {
        break missingId;
      }

      id = R.id.view_aire_background;
      View viewAireBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewAireBackground == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new PodcastFeedFragmentBinding((FrameLayout) rootView, imageviewPodcastFeedBackground,
          progressbarPodcastFeed, recyclerviewPodcastFeed, viewAireBackground);
    }
    // Converts the numeric id of the missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
