/*
 * Holds typed references to the recycler_home_section layout: a ConstraintLayout root containing a
 * nested RecyclerView of entries and a title TextView. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up the two children in order and either returns the holder
 * or throws an error naming the first missing id.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerHomeSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewSectionEntries;

  @NonNull
  public final TextView textviewSectionTitle;

  private RecyclerHomeSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewSectionEntries, @NonNull TextView textviewSectionTitle) {
    this.rootView = rootView;
    this.recyclerviewSectionEntries = recyclerviewSectionEntries;
    this.textviewSectionTitle = textviewSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerHomeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHomeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params. Attaching is
    // done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_home_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHomeSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the missing view. If
    // recyclerview_section_entries is absent, the title lookup never runs and that id is reported
    // even if the title is also missing.
    missingId: {
      id = R.id.recyclerview_section_entries;
      RecyclerView recyclerviewSectionEntries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSectionEntries == null) {
        break missingId;
      }

      id = R.id.textview_section_title;
      TextView textviewSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSectionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new RecyclerHomeSectionBinding((ConstraintLayout) rootView,
          recyclerviewSectionEntries, textviewSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
