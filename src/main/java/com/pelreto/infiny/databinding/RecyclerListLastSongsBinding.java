/*
 * Binds the recycler_list_last_songs row layout. It holds the ConstraintLayout root plus the
 * bordered view, the cover image and the artist and song-name text views as final fields. Both
 * inflate overloads end in bind, so every instance passes through the same lookups. bind either
 * returns a binding with all four child views found or throws, so a returned object never has a
 * null field.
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
import com.pelreto.infiny.ui.live.BorderedView;

public final class RecyclerListLastSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderedView borderedView2;

  @NonNull
  public final ImageView imageviewItemCover;

  @NonNull
  public final TextView textviewItemSongArtist;

  @NonNull
  public final TextView textviewItemSongName;

  private RecyclerListLastSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderedView borderedView2, @NonNull ImageView imageviewItemCover,
      @NonNull TextView textviewItemSongArtist, @NonNull TextView textviewItemSongName) {
    this.rootView = rootView;
    this.borderedView2 = borderedView2;
    this.imageviewItemCover = imageviewItemCover;
    this.textviewItemSongArtist = textviewItemSongArtist;
    this.textviewItemSongName = textviewItemSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListLastSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListLastSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so the returned View is the layout's own root rather than the parent, and bind
    // casts and searches that root.
    View root = inflater.inflate(R.layout.recycler_list_last_songs, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListLastSongsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break carries the first missing id out of
    // the block. For example, if the cover image is absent, the border lookup passes, id stays at
    // imageview_item_cover, and the artist and name lookups never run.
    missingId: {
      id = R.id.borderedView2;
      BorderedView borderedView2 = ViewBindings.findChildViewById(rootView, id);
      if (borderedView2 == null) {
        break missingId;
      }

      id = R.id.imageview_item_cover;
      ImageView imageviewItemCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemCover == null) {
        break missingId;
      }

      id = R.id.textview_item_song_artist;
      TextView textviewItemSongArtist = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemSongArtist == null) {
        break missingId;
      }

      id = R.id.textview_item_song_name;
      TextView textviewItemSongName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemSongName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout and throws ClassCastException
      // for any other root type.
      return new RecyclerListLastSongsBinding((ConstraintLayout) rootView, borderedView2,
          imageviewItemCover, textviewItemSongArtist, textviewItemSongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
