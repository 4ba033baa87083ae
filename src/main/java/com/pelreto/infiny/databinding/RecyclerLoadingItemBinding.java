/*
 * Binds the recycler_loading_item layout, a FrameLayout root holding one progress bar, and exposes
 * both through final fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind returns a binding only when the progress bar is found under that root and otherwise throws.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerLoadingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressLoadingItem;

  private RecyclerLoadingItemBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressLoadingItem) {
    this.rootView = rootView;
    this.progressLoadingItem = progressLoadingItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout itself, which bind must receive; the
    // parent only supplies layout params. Attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progress_loading_item;
      ProgressBar progressLoadingItem = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingItem == null) {
        break missingId;
      }

      return new RecyclerLoadingItemBinding((FrameLayout) rootView, progressLoadingItem);
    }
    // Reached only through the break, with id still holding progress_loading_item. Its resource
    // name goes into the exception message so the failure names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
