/*
 * Holds typed references to the views of the recycler_aire_menu_item layout: a ConstraintLayout
 * root, a bottom border view and a title TextView. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up each required child by id and either builds the holder or
 * throws an error naming the first id it could not find.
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

public final class RecyclerAireMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final TextView textviewAireMenuTitle;

  private RecyclerAireMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull TextView textviewAireMenuTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.textviewAireMenuTitle = textviewAireMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerAireMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerAireMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params. Attaching is
    // then done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_aire_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerAireMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it names the missing view. For example,
    // if bottom_border is found but textview_aire_menu_title is not, the message reports
    // textview_aire_menu_title.
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.textview_aire_menu_title;
      TextView textviewAireMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewAireMenuTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new RecyclerAireMenuItemBinding((ConstraintLayout) rootView, bottomBorder,
          textviewAireMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
