/*
 * Gives typed access to the editorial screen's views. inflate builds fragment_editorial and hands
 * the root to bind. bind looks up the retry Button, the ProgressBar and the feed RecyclerView in
 * that order, and returns a binding holding them with the FrameLayout root. If any lookup fails,
 * bind throws instead, naming the first absent id, so a caller never gets a binding with missing
 * views.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

/**
 * View binding for fragment_editorial: a FrameLayout root holding the feed list, a ProgressBar
 * and a retry Button.
 */
public final class FragmentEditorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerviewEditorialFeed;

  /**
   * The constructor is private, so only bind creates a binding, once all three views are found.
   */
  private FragmentEditorialBinding(@NonNull FrameLayout rootView, @NonNull Button buttonRetry,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerviewEditorialFeed) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.progressBar = progressBar;
    this.recyclerviewEditorialFeed = recyclerviewEditorialFeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root that parent's layout params. The explicit addView
    // does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_editorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run retry button, progress bar, then feed list. A layout missing several of them
    // reports the retry button, because it is checked first.
    missingId: {
      id = R.id.button_retry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview_editorial_feed;
      RecyclerView recyclerviewEditorialFeed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEditorialFeed == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentEditorialBinding((FrameLayout) rootView, buttonRetry, progressBar,
          recyclerviewEditorialFeed);
    }
    // Example: with no feed list in the tree, id holds R.id.recyclerview_editorial_feed, and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
