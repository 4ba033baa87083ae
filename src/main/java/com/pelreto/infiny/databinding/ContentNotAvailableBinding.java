/*
 * Gives typed access to the content_not_available layout after merging it into a caller's
 * container. inflate adds the layout's views straight into parent, then bind looks up the
 * view_content_not_available frame among parent's descendants, so the binding's root is the
 * caller's own ViewGroup rather than a view created here.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class ContentNotAvailableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout viewContentNotAvailable;

  private ContentNotAvailableBinding(@NonNull View rootView,
      @NonNull FrameLayout viewContentNotAvailable) {
    this.rootView = rootView;
    this.viewContentNotAvailable = viewContentNotAvailable;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the inflated views are added to it, and parent itself then
    // becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.content_not_available, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentNotAvailableBinding bind(@NonNull View rootView) {
    // A missing frame fails here with its resource name in the message, not later as a null field.
    FrameLayout viewContentNotAvailable = ViewBindings.findChildViewById(rootView, R.id.view_content_not_available);
    if (viewContentNotAvailable == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.view_content_not_available)));
    }

    return new ContentNotAvailableBinding(rootView, viewContentNotAvailable);
  }
}
