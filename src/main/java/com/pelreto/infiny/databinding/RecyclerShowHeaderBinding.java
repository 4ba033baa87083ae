/*
 * Binds the recycler_show_header layout, a FrameLayout root holding a content container, two image
 * views, three text views and a plain background view. It exposes each of these as a final,
 * non-null field. Instances come only from bind, which either inflate method calls after creating
 * the layout. bind resolves the seven children in declaration order and throws a
 * NullPointerException that names the first ID it could not find.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerShowHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerContent;

  @NonNull
  public final ImageView imageviewShow;

  @NonNull
  public final ImageView imageviewShowBackground;

  @NonNull
  public final TextView textviewShowSchedule;

  @NonNull
  public final TextView textviewShowSubtitle;

  @NonNull
  public final TextView textviewShowTitle;

  /**
   * Typed as plain View, so any view class carrying the view_blue_background ID satisfies bind.
   */
  @NonNull
  public final View viewBlueBackground;

  /**
   * Private, so every instance is built by bind after all seven lookups have succeeded.
   */
  private RecyclerShowHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerContent, @NonNull ImageView imageviewShow,
      @NonNull ImageView imageviewShowBackground, @NonNull TextView textviewShowSchedule,
      @NonNull TextView textviewShowSubtitle, @NonNull TextView textviewShowTitle,
      @NonNull View viewBlueBackground) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.imageviewShow = imageviewShow;
    this.imageviewShowBackground = imageviewShowBackground;
    this.textviewShowSchedule = textviewShowSchedule;
    this.textviewShowSubtitle = textviewShowSubtitle;
    this.textviewShowTitle = textviewShowTitle;
    this.viewBlueBackground = viewBlueBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerShowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving it to the caller to add the root to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerShowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives root layout params sized for that
    // parent, yet still returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.recycler_show_header, parent, false);
    if (attachToParent) {
      // parent is annotated as nullable but must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerShowHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order; the first null result breaks out with id still set to the missing
    // view's ID.
    missingId: {
      id = R.id.container_content;
      ConstraintLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.imageview_show;
      ImageView imageviewShow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewShow == null) {
        break missingId;
      }

      id = R.id.imageview_show_background;
      ImageView imageviewShowBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageviewShowBackground == null) {
        break missingId;
      }

      id = R.id.textview_show_schedule;
      TextView textviewShowSchedule = ViewBindings.findChildViewById(rootView, id);
      if (textviewShowSchedule == null) {
        break missingId;
      }

      id = R.id.textview_show_subtitle;
      TextView textviewShowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewShowSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_show_title;
      TextView textviewShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewShowTitle == null) {
        break missingId;
      }

      id = R.id.view_blue_background;
      View viewBlueBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBlueBackground == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout; otherwise a
      // ClassCastException is thrown.
      return new RecyclerShowHeaderBinding((FrameLayout) rootView, containerContent, imageviewShow,
          imageviewShowBackground, textviewShowSchedule, textviewShowSubtitle, textviewShowTitle,
          viewBlueBackground);
    }
    // Converts the failing ID to its package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
