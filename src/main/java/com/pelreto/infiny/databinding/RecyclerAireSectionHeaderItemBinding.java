/*
 * Holds a typed reference to the single title TextView in the recycler_aire_section_header_item
 * layout, beneath its ConstraintLayout root. Both inflate overloads inflate the layout and hand
 * its root to bind, which either finds the title view and builds the holder or throws an error
 * naming its id.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerAireSectionHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewAireSectionTitle;

  private RecyclerAireSectionHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewAireSectionTitle) {
    this.rootView = rootView;
    this.textviewAireSectionTitle = textviewAireSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerAireSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerAireSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params. Attaching is
    // done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_aire_section_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerAireSectionHeaderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only one lookup, a break always means textview_aire_section_title is missing.
    missingId: {
      id = R.id.textview_aire_section_title;
      TextView textviewAireSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewAireSectionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new RecyclerAireSectionHeaderItemBinding((ConstraintLayout) rootView,
          textviewAireSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
