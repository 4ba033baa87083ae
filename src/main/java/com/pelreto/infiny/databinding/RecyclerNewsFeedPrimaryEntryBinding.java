/*
 * Binds the recycler_news_feed_primary_entry layout: a FrameLayout root with the news image and
 * the category and title text views, held as final fields. It uses the same child ids as the
 * card-wrapped entry binding but requires no card container. inflate builds the tree and defers to
 * bind, which returns a binding only when all three children are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerNewsFeedPrimaryEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewNewsFeedImage;

  @NonNull
  public final TextView textviewNewsFeedCategory;

  @NonNull
  public final TextView textviewNewsFeedTitle;

  private RecyclerNewsFeedPrimaryEntryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewNewsFeedImage, @NonNull TextView textviewNewsFeedCategory,
      @NonNull TextView textviewNewsFeedTitle) {
    this.rootView = rootView;
    this.imageviewNewsFeedImage = imageviewNewsFeedImage;
    this.textviewNewsFeedCategory = textviewNewsFeedCategory;
    this.textviewNewsFeedTitle = textviewNewsFeedTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerNewsFeedPrimaryEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerNewsFeedPrimaryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root proper layout params while still
    // returning the FrameLayout itself, which bind then receives.
    View root = inflater.inflate(R.layout.recycler_news_feed_primary_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerNewsFeedPrimaryEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Three lookups run image, category, title; a break leaves id at the first absent one. For
    // example, a layout lacking only the title reaches the throw with textview_news_feed_title.
    missingId: {
      id = R.id.imageview_news_feed_image;
      ImageView imageviewNewsFeedImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNewsFeedImage == null) {
        break missingId;
      }

      id = R.id.textview_news_feed_category;
      TextView textviewNewsFeedCategory = ViewBindings.findChildViewById(rootView, id);
      if (textviewNewsFeedCategory == null) {
        break missingId;
      }

      id = R.id.textview_news_feed_title;
      TextView textviewNewsFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewNewsFeedTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type makes bind throw
      // ClassCastException.
      return new RecyclerNewsFeedPrimaryEntryBinding((FrameLayout) rootView, imageviewNewsFeedImage,
          textviewNewsFeedCategory, textviewNewsFeedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
