/*
 * Gives typed access to a show card's views. inflate builds fragment_infinita_show and passes the
 * root to bind. bind looks up the show image, the subtitle TextView and the title TextView in that
 * order. It returns a binding over the ConstraintLayout root, or throws naming the first id that
 * is absent, so every field of a returned binding is set.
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

/**
 * View binding for fragment_infinita_show: a ConstraintLayout root holding the show's image,
 * title and host.
 */
public final class FragmentInfinitaShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewShow;

  @NonNull
  public final TextView textviewShowSubtitle;

  @NonNull
  public final TextView textviewShowTitle;

  /**
   * The constructor is private, so a binding is created only by bind after all three lookups
   * succeed.
   */
  private FragmentInfinitaShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewShow, @NonNull TextView textviewShowSubtitle,
      @NonNull TextView textviewShowTitle) {
    this.rootView = rootView;
    this.imageviewShow = imageviewShow;
    this.textviewShowSubtitle = textviewShowSubtitle;
    this.textviewShowTitle = textviewShowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfinitaShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfinitaShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root that parent's layout params. Attaching is done by
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_infinita_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfinitaShowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, subtitle, then title. If the image and title are both missing, the
    // message names the image, because it is checked first.
    missingId: {
      id = R.id.imageview_show;
      ImageView imageviewShow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewShow == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentInfinitaShowBinding((ConstraintLayout) rootView, imageviewShow,
          textviewShowSubtitle, textviewShowTitle);
    }
    // Example: without a title view, id holds R.id.textview_show_title, and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
