/*
 * Gives typed access to the show detail screen's content list. inflate builds
 * fragment_infinita_show_detail, and bind finds the RecyclerView below the FrameLayout root,
 * returning a binding of the two or throwing with the missing id's resource name.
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

/**
 * View binding for fragment_infinita_show_detail: a FrameLayout root holding the content list.
 */
public final class FragmentInfinitaShowDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewContent;

  /**
   * The constructor is private, so a binding exists only once the list has been found.
   */
  private FragmentInfinitaShowDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerviewContent) {
    this.rootView = rootView;
    this.recyclerviewContent = recyclerviewContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfinitaShowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfinitaShowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_infinita_show_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfinitaShowDetailBinding bind(@NonNull View rootView) {
    int id;
    // A missing list breaks out with id still set to R.id.recyclerview_content, for the message
    // below.
    missingId: {
      id = R.id.recyclerview_content;
      RecyclerView recyclerviewContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentInfinitaShowDetailBinding((FrameLayout) rootView, recyclerviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
