/*
 * Binds the recycler_song_item layout, whose root is a ConstraintLayout rather than a FrameLayout.
 * It exposes eight child views as final fields: a separator, a cover card and image, two
 * TintableImageButton instances and three text views. The inflate methods create the layout and
 * hand its root to bind. bind fetches each child by ID in a fixed order and either returns a
 * complete binding or throws, naming the first missing ID.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;

/**
 * getRoot returns the ConstraintLayout type, so callers get the concrete layout class without
 * casting.
 */
public final class RecyclerSongItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final CardView cardviewCoverContainer;

  /**
   * The lookup is typed to TintableImageButton, so the view with this ID must be of that class; a
   * different widget class would fail at the assignment in bind.
   */
  @NonNull
  public final TintableImageButton imagebuttonDeleteFavourite;

  @NonNull
  public final TintableImageButton imagebuttonItemPlay;

  @NonNull
  public final ImageView imageviewItemCover;

  @NonNull
  public final TextView textviewItemDate;

  @NonNull
  public final TextView textviewItemSubtitle;

  @NonNull
  public final TextView textviewItemTitle;

  /**
   * Private, so the only path to an instance is through bind, which checks each of the eight views
   * for null first.
   */
  private RecyclerSongItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSeparator, @NonNull CardView cardviewCoverContainer,
      @NonNull TintableImageButton imagebuttonDeleteFavourite,
      @NonNull TintableImageButton imagebuttonItemPlay, @NonNull ImageView imageviewItemCover,
      @NonNull TextView textviewItemDate, @NonNull TextView textviewItemSubtitle,
      @NonNull TextView textviewItemTitle) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.cardviewCoverContainer = cardviewCoverContainer;
    this.imagebuttonDeleteFavourite = imagebuttonDeleteFavourite;
    this.imagebuttonItemPlay = imagebuttonItemPlay;
    this.imageviewItemCover = imageviewItemCover;
    this.textviewItemDate = textviewItemDate;
    this.textviewItemSubtitle = textviewItemSubtitle;
    this.textviewItemTitle = textviewItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach, so the root's layout params are not adapted to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is this layout's ConstraintLayout root, even
    // when the caller asks for attachment.
    View root = inflater.inflate(R.layout.recycler_song_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, because addView is called
      // on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSongItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns each failed lookup into a single exit point; lookups after the
    // first missing view are never made.
    missingId: {
      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.cardview_cover_container;
      CardView cardviewCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardviewCoverContainer == null) {
        break missingId;
      }

      id = R.id.imagebutton_delete_favourite;
      TintableImageButton imagebuttonDeleteFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonDeleteFavourite == null) {
        break missingId;
      }

      id = R.id.imagebutton_item_play;
      TintableImageButton imagebuttonItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonItemPlay == null) {
        break missingId;
      }

      id = R.id.imageview_item_cover;
      ImageView imageviewItemCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemCover == null) {
        break missingId;
      }

      id = R.id.textview_item_date;
      TextView textviewItemDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemDate == null) {
        break missingId;
      }

      id = R.id.textview_item_subtitle;
      TextView textviewItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_item_title;
      TextView textviewItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is anything other than a
      // ConstraintLayout.
      return new RecyclerSongItemBinding((ConstraintLayout) rootView, bottomSeparator,
          cardviewCoverContainer, imagebuttonDeleteFavourite, imagebuttonItemPlay,
          imageviewItemCover, textviewItemDate, textviewItemSubtitle, textviewItemTitle);
    }
    // id keeps the value set just before the failed lookup. For example, a missing play button
    // produces a message ending in id/imagebutton_item_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
