/*
 * Binds the news_feed_fragment layout, whose CoordinatorLayout root contains an ad view, an app
 * bar with a collapsing toolbar, a PlayerView, two buttons, two progress bars, a RecyclerView, two
 * text views and two FrameLayouts. inflate builds the tree detached, attaches it on request and
 * calls bind. bind resolves all thirteen children in a fixed order. It either returns a binding
 * holding every one of them or throws for the first id it cannot find. The fields are final, so a
 * different view tree needs a new binding.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.InfinyButton;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class NewsFeedFragmentBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, while the child views are public final
   * fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AdManagerAdView adView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final InfinyButton buttonToggleVolume;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final ProgressBar progressbarLiveVideo;

  @NonNull
  public final ProgressBar progressbarNewsFeed;

  @NonNull
  public final RecyclerView recyclerviewNewsFeed;

  @NonNull
  public final TextView textviewLiveVideo;

  @NonNull
  public final TextView textviewNLetter;

  @NonNull
  public final FrameLayout viewGoogleCast;

  @NonNull
  public final FrameLayout viewRunningInPip;

  /**
   * Only bind calls this, after its null checks, so each field is non-null as its annotation
   * states.
   */
  private NewsFeedFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdManagerAdView adView, @NonNull AppBarLayout barLayout,
      @NonNull InfinyButton buttonToggleVolume, @NonNull CollapsingToolbarLayout collapseToolbar,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull PlayerView playerview,
      @NonNull ProgressBar progressbarLiveVideo, @NonNull ProgressBar progressbarNewsFeed,
      @NonNull RecyclerView recyclerviewNewsFeed, @NonNull TextView textviewLiveVideo,
      @NonNull TextView textviewNLetter, @NonNull FrameLayout viewGoogleCast,
      @NonNull FrameLayout viewRunningInPip) {
    this.rootView = rootView;
    this.adView = adView;
    this.barLayout = barLayout;
    this.buttonToggleVolume = buttonToggleVolume;
    this.collapseToolbar = collapseToolbar;
    this.mediaRouteButton = mediaRouteButton;
    this.playerview = playerview;
    this.progressbarLiveVideo = progressbarLiveVideo;
    this.progressbarNewsFeed = progressbarNewsFeed;
    this.recyclerviewNewsFeed = recyclerviewNewsFeed;
    this.textviewLiveVideo = textviewLiveVideo;
    this.textviewNLetter = textviewNLetter;
    this.viewGoogleCast = viewGoogleCast;
    this.viewRunningInPip = viewRunningInPip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent, while the parent
    // is still used for layout params. addView below does the attaching, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.news_feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. For example, if ad_view is found but
    // bar_layout is not, id holds R.id.bar_layout at the break, and the message names bar_layout
    // even if later views are also missing.
    missingId: {
      id = R.id.ad_view;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the variable's type, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      AdManagerAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.button_toggle_volume;
      InfinyButton buttonToggleVolume = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleVolume == null) {
        break missingId;
      }

      id = R.id.collapse_toolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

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

      id = R.id.progressbar_news_feed;
      ProgressBar progressbarNewsFeed = ViewBindings.findChildViewById(rootView, id);
      if (progressbarNewsFeed == null) {
        break missingId;
      }

      id = R.id.recyclerview_news_feed;
      RecyclerView recyclerviewNewsFeed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewNewsFeed == null) {
        break missingId;
      }

      id = R.id.textview_live_video;
      TextView textviewLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (textviewLiveVideo == null) {
        break missingId;
      }

      id = R.id.textview_n_letter;
      TextView textviewNLetter = ViewBindings.findChildViewById(rootView, id);
      if (textviewNLetter == null) {
        break missingId;
      }

      id = R.id.view_google_cast;
      FrameLayout viewGoogleCast = ViewBindings.findChildViewById(rootView, id);
      if (viewGoogleCast == null) {
        break missingId;
      }

      id = R.id.view_running_in_pip;
      FrameLayout viewRunningInPip = ViewBindings.findChildViewById(rootView, id);
      if (viewRunningInPip == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout.
      return new NewsFeedFragmentBinding((CoordinatorLayout) rootView, adView, barLayout,
          buttonToggleVolume, collapseToolbar, mediaRouteButton, playerview, progressbarLiveVideo,
          progressbarNewsFeed, recyclerviewNewsFeed, textviewLiveVideo, textviewNLetter,
          viewGoogleCast, viewRunningInPip);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
