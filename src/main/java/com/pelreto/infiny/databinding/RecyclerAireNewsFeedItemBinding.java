/*
 * Holds typed references to the recycler_aire_news_feed_item layout: a FrameLayout root and ten
 * required child views. These are two cards, two constraint containers, two images, three texts
 * and a line view. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * the children one by one, in a fixed order, and either returns a filled holder or throws a
 * NullPointerException naming the first id it could not find. Because the constructor is private,
 * every instance comes from bind, which means every field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerAireNewsFeedItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is kept private so callers reach the root only through the ViewBinding
   * interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final CardView cardviewImageAuthorContainer;

  @NonNull
  public final ConstraintLayout containerAuthor;

  @NonNull
  public final ConstraintLayout contraintlayoutEntryContainer;

  @NonNull
  public final ImageView imageviewAuthor;

  @NonNull
  public final ImageView imageviewPerfilNews;

  @NonNull
  public final TextView textviewAuthor;

  @NonNull
  public final TextView textviewPerfilNewsAuthor;

  @NonNull
  public final TextView textviewPerfilNewsTitle;

  @NonNull
  public final View viewAuthorLine;

  /**
   * Only bind calls this constructor, and only after all ten lookups have succeeded.
   */
  private RecyclerAireNewsFeedItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardview,
      @NonNull CardView cardviewImageAuthorContainer, @NonNull ConstraintLayout containerAuthor,
      @NonNull ConstraintLayout contraintlayoutEntryContainer, @NonNull ImageView imageviewAuthor,
      @NonNull ImageView imageviewPerfilNews, @NonNull TextView textviewAuthor,
      @NonNull TextView textviewPerfilNewsAuthor, @NonNull TextView textviewPerfilNewsTitle,
      @NonNull View viewAuthorLine) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.cardviewImageAuthorContainer = cardviewImageAuthorContainer;
    this.containerAuthor = containerAuthor;
    this.contraintlayoutEntryContainer = contraintlayoutEntryContainer;
    this.imageviewAuthor = imageviewAuthor;
    this.imageviewPerfilNews = imageviewPerfilNews;
    this.textviewAuthor = textviewAuthor;
    this.textviewPerfilNewsAuthor = textviewPerfilNewsAuthor;
    this.textviewPerfilNewsTitle = textviewPerfilNewsTitle;
    this.viewAuthorLine = viewAuthorLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerAireNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated without a parent's layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerAireNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params. Attaching
    // happens separately, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.recycler_aire_news_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerAireNewsFeedItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id and then breaks out on null, so only the first missing view
    // is reported. For example, if cardview and cardview_image_author_container are present but
    // container_author is absent, the search stops there. The later seven ids are never checked,
    // and the message names container_author.
    missingId: {
      id = R.id.cardview;
      // findChildViewById searches the root's descendants for the id and returns null if none
      // matches.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cardview_image_author_container;
      CardView cardviewImageAuthorContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardviewImageAuthorContainer == null) {
        break missingId;
      }

      id = R.id.container_author;
      ConstraintLayout containerAuthor = ViewBindings.findChildViewById(rootView, id);
      if (containerAuthor == null) {
        break missingId;
      }

      id = R.id.contraintlayout_entry_container;
      ConstraintLayout contraintlayoutEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (contraintlayoutEntryContainer == null) {
        break missingId;
      }

      id = R.id.imageview_author;
      ImageView imageviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAuthor == null) {
        break missingId;
      }

      id = R.id.imageview_perfil_news;
      ImageView imageviewPerfilNews = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPerfilNews == null) {
        break missingId;
      }

      id = R.id.textview_author;
      TextView textviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textviewAuthor == null) {
        break missingId;
      }

      id = R.id.textview_perfil_news_author;
      TextView textviewPerfilNewsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textviewPerfilNewsAuthor == null) {
        break missingId;
      }

      id = R.id.textview_perfil_news_title;
      TextView textviewPerfilNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPerfilNewsTitle == null) {
        break missingId;
      }

      id = R.id.view_author_line;
      View viewAuthorLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAuthorLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException here.
      return new RecyclerAireNewsFeedItemBinding((FrameLayout) rootView, cardview,
          cardviewImageAuthorContainer, containerAuthor, contraintlayoutEntryContainer,
          imageviewAuthor, imageviewPerfilNews, textviewAuthor, textviewPerfilNewsAuthor,
          textviewPerfilNewsTitle, viewAuthorLine);
    }
    // Converts the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
