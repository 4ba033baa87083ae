/*
 * Holds typed references to the recycler_cooperativa_news_feed_item layout: a FrameLayout root
 * with a constraint container, an image, a date text and a title text. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks the four children up in order and
 * either builds the holder or throws a NullPointerException naming the first missing id. The
 * private constructor means every instance comes from bind, so no field is ever null.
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

public final class RecyclerCooperativaNewsFeedItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contraintlayoutEntryContainer;

  @NonNull
  public final ImageView imageviewPerfilNews;

  @NonNull
  public final TextView textviewPerfilNewsDate;

  @NonNull
  public final TextView textviewPerfilNewsTitle;

  private RecyclerCooperativaNewsFeedItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contraintlayoutEntryContainer, @NonNull ImageView imageviewPerfilNews,
      @NonNull TextView textviewPerfilNewsDate, @NonNull TextView textviewPerfilNewsTitle) {
    this.rootView = rootView;
    this.contraintlayoutEntryContainer = contraintlayoutEntryContainer;
    this.imageviewPerfilNews = imageviewPerfilNews;
    this.textviewPerfilNewsDate = textviewPerfilNewsDate;
    this.textviewPerfilNewsTitle = textviewPerfilNewsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerCooperativaNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated without a parent's layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerCooperativaNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params. Attaching
    // happens separately, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.recycler_cooperativa_news_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCooperativaNewsFeedItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id holds the id of the lookup in progress, so a break leaves it pointing at the missing
    // view. For example, if contraintlayout_entry_container and imageview_perfil_news are found
    // but textview_perfil_news_date is not, the title lookup never runs and the message names
    // textview_perfil_news_date.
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

      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException here.
      return new RecyclerCooperativaNewsFeedItemBinding((FrameLayout) rootView,
          contraintlayoutEntryContainer, imageviewPerfilNews, textviewPerfilNewsDate,
          textviewPerfilNewsTitle);
    }
    // Converts the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
