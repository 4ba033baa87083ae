/*
 * Binds the favourites_fragment layout, a FrameLayout root holding one RecyclerView, into typed
 * fields. inflate creates the tree and optionally attaches it, then bind looks up the list.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class FavouritesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewFavourites;

  private FavouritesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerviewFavourites) {
    this.rootView = rootView;
    this.recyclerviewFavourites = recyclerviewFavourites;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the root is returned; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.favourites_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesFragmentBinding bind(@NonNull View rootView) {
    // The single required child is checked directly. If no descendant has this id, the exception
    // names R.id.recyclerview_favourites, and a view with the id but another class fails the
    // RecyclerView cast.
    RecyclerView recyclerviewFavourites = ViewBindings.findChildViewById(rootView, R.id.recyclerview_favourites);
    if (recyclerviewFavourites == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.recyclerview_favourites)));
    }

    // The FrameLayout cast runs only after the list is found.
    return new FavouritesFragmentBinding((FrameLayout) rootView, recyclerviewFavourites);
  }
}
