/*
 * Wraps the root FrameLayout of the recycler_episodes_header layout, which exposes no child views.
 * Both inflate overloads inflate the layout and pass its root to bind, which only checks for null
 * and casts.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class RecyclerEpisodesHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RecyclerEpisodesHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerEpisodesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerEpisodesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_episodes_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerEpisodesHeaderBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so a null root is the only failure checked before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new RecyclerEpisodesHeaderBinding((FrameLayout) rootView);
  }
}
