/*
 * Binds the recycler_mood_item layout: a ConstraintLayout root with a mood image and a tag text
 * view, held as final fields. inflate builds the tree and hands its root to bind, so the lookups
 * in bind run exactly once per binding. A returned binding always has both children; otherwise
 * bind throws.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerMoodItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewMood;

  @NonNull
  public final TextView textviewTag;

  private RecyclerMoodItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewMood, @NonNull TextView textviewTag) {
    this.rootView = rootView;
    this.imageviewMood = imageviewMood;
    this.textviewTag = textviewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerMoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is not attached here, so root is the inflated
    // ConstraintLayout and not the parent. When attachToParent is true, parent cannot be null
    // because addView dereferences it.
    View root = inflater.inflate(R.layout.recycler_mood_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerMoodItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run image first, then tag; the id left in id on a break is the first one not found.
    missingId: {
      id = R.id.imageview_mood;
      ImageView imageviewMood = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMood == null) {
        break missingId;
      }

      id = R.id.textview_tag;
      TextView textviewTag = ViewBindings.findChildViewById(rootView, id);
      if (textviewTag == null) {
        break missingId;
      }

      return new RecyclerMoodItemBinding((ConstraintLayout) rootView, imageviewMood, textviewTag);
    }
    // getResourceName turns the int id held at the break into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
