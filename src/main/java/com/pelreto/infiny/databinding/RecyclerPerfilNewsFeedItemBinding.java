/*
 * Binds the recycler_perfil_news_feed_item layout. It holds a FrameLayout root with an entry
 * container, an image, author, date and title text views and a separator as final fields. inflate
 * creates the tree and hands its root to bind. bind runs six lookups in a fixed order and builds
 * the binding only when all succeed. The first missing child ends the search and is named in a
 * NullPointerException.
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

public final class RecyclerPerfilNewsFeedItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contraintlayoutEntryContainer;

  @NonNull
  public final ImageView imageviewPerfilNews;

  @NonNull
  public final TextView textviewPerfilNewsAuthor;

  @NonNull
  public final TextView textviewPerfilNewsDate;

  @NonNull
  public final TextView textviewPerfilNewsTitle;

  @NonNull
  public final View viewSeparator;

  private RecyclerPerfilNewsFeedItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contraintlayoutEntryContainer,
      @NonNull ImageView imageviewPerfilNews, @NonNull TextView textviewPerfilNewsAuthor,
      @NonNull TextView textviewPerfilNewsDate, @NonNull TextView textviewPerfilNewsTitle,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.contraintlayoutEntryContainer = contraintlayoutEntryContainer;
    this.imageviewPerfilNews = imageviewPerfilNews;
    this.textviewPerfilNewsAuthor = textviewPerfilNewsAuthor;
    this.textviewPerfilNewsDate = textviewPerfilNewsDate;
    this.textviewPerfilNewsTitle = textviewPerfilNewsTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPerfilNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPerfilNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout root for bind to cast. The parent still
    // supplies layout params and, when attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.recycler_perfil_news_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPerfilNewsFeedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups share one id variable, and each overwrites it before searching. For example, if
    // the date view is absent, the container, image and author pass, id is left at
    // textview_perfil_news_date, and the title and separator are never searched.
    missingId: {
      id = R.id.contraintlayout_entry_container;
      ConstraintLayout contraintlayoutEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (contraintlayoutEntryContainer == null) {
        break missingId;
      }

      id = R.id.imageview_perfil_news;
      ImageView imageviewPerfilNews = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPerfilNews == null) {
        break missingId;
      }

      id = R.id.textview_perfil_news_author;
      TextView textviewPerfilNewsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textviewPerfilNewsAuthor == null) {
        break missingId;
      }

      id = R.id.textview_perfil_news_date;
      TextView textviewPerfilNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewPerfilNewsDate == null) {
        break missingId;
      }

      id = R.id.textview_perfil_news_title;
      TextView textviewPerfilNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPerfilNewsTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // All six children were found to reach this point; the cast still requires the root to be a
      // FrameLayout.
      return new RecyclerPerfilNewsFeedItemBinding((FrameLayout) rootView,
          contraintlayoutEntryContainer, imageviewPerfilNews, textviewPerfilNewsAuthor,
          textviewPerfilNewsDate, textviewPerfilNewsTitle, viewSeparator);
    }
    // Only the id held at the break is named, so a layout missing several views reports just the
    // earliest in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
