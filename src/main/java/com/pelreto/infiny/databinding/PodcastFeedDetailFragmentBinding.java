/*
 * Binds the podcast_feed_detail_fragment layout: a FrameLayout root with an ImageView, a
 * ProgressBar and a RecyclerView. The inflate overloads create the tree without attaching it, add
 * it to the parent when asked, and pass it to bind. bind resolves the three children in order and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class PodcastFeedDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewPodcastFeedDetailBackground;

  @NonNull
  public final ProgressBar progressbarPodcastFeed;

  @NonNull
  public final RecyclerView recyclerviewPodcastFeedDetail;

  /**
   * Only bind calls this, after checking each view, so none of the fields is null.
   */
  private PodcastFeedDetailFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewPodcastFeedDetailBackground,
      @NonNull ProgressBar progressbarPodcastFeed,
      @NonNull RecyclerView recyclerviewPodcastFeedDetail) {
    this.rootView = rootView;
    this.imageviewPodcastFeedDetailBackground = imageviewPodcastFeedDetailBackground;
    this.progressbarPodcastFeed = progressbarPodcastFeed;
    this.recyclerviewPodcastFeedDetail = recyclerviewPodcastFeedDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastFeedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFeedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which is what bind must receive. The
    // explicit addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.podcast_feed_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFeedDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still names the missing view. For example, if
    // the image and progress bar are present but recyclerview_podcast_feed_detail is not, the
    // message names that id.
    missingId: {
      id = R.id.imageview_podcast_feed_detail_background;
      ImageView imageviewPodcastFeedDetailBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPodcastFeedDetailBackground == null) {
        break missingId;
      }

      id = R.id.progressbar_podcast_feed;
      ProgressBar progressbarPodcastFeed = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPodcastFeed == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so a root carrying this id would not satisfy
      // the lookup.
      id = R.id.recyclerview_podcast_feed_detail;
      RecyclerView recyclerviewPodcastFeedDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPodcastFeedDetail == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root has another type.
      return new PodcastFeedDetailFragmentBinding((FrameLayout) rootView,
          imageviewPodcastFeedDetailBackground, progressbarPodcastFeed,
          recyclerviewPodcastFeedDetail);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
