/*
 * Binds the recycler_news_feed_entry layout. It holds a FrameLayout root with a card container,
 * the news image and the category and title text views as final fields. inflate creates the tree
 * and passes its root to bind, which searches for the four children in a fixed order. bind builds
 * the binding only if all four are present and otherwise throws, naming the first one it missed.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerNewsFeedEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardviewImageContainer;

  @NonNull
  public final ImageView imageviewNewsFeedImage;

  @NonNull
  public final TextView textviewNewsFeedCategory;

  @NonNull
  public final TextView textviewNewsFeedTitle;

  private RecyclerNewsFeedEntryBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardviewImageContainer, @NonNull ImageView imageviewNewsFeedImage,
      @NonNull TextView textviewNewsFeedCategory, @NonNull TextView textviewNewsFeedTitle) {
    this.rootView = rootView;
    this.cardviewImageContainer = cardviewImageContainer;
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
  public static RecyclerNewsFeedEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerNewsFeedEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields the FrameLayout root itself, which bind needs for its
    // cast. Attaching afterward with addView requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_news_feed_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerNewsFeedEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if the card and image are found but the category text is not, id is left at
    // textview_news_feed_category, the title lookup is skipped, and control jumps past the return
    // to the throw.
    missingId: {
      id = R.id.cardview_image_container;
      CardView cardviewImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardviewImageContainer == null) {
        break missingId;
      }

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

      // The root must be a FrameLayout, or this cast throws ClassCastException even when all
      // children were found.
      return new RecyclerNewsFeedEntryBinding((FrameLayout) rootView, cardviewImageContainer,
          imageviewNewsFeedImage, textviewNewsFeedCategory, textviewNewsFeedTitle);
    }
    // Only the single id held at the break is reported, even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
