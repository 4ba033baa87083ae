/*
 * Binds the recycler_lyrics_item layout: a FrameLayout root, the karaoke icon image and the
 * lyrics-line text, all held as final fields. inflate creates the view tree and passes its root to
 * bind. bind finds both children or throws a NullPointerException naming the first one it could
 * not find.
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

public final class RecyclerLyricsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewKaraokeIcon;

  @NonNull
  public final TextView textviewLyricsLine;

  private RecyclerLyricsItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewKaraokeIcon, @NonNull TextView textviewLyricsLine) {
    this.rootView = rootView;
    this.imageviewKaraokeIcon = imageviewKaraokeIcon;
    this.textviewLyricsLine = textviewLyricsLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLyricsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLyricsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root rather than the parent; the
    // optional attach is then done by hand with addView.
    View root = inflater.inflate(R.layout.recycler_lyrics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLyricsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The icon is checked before the lyrics line, so if both are missing, id is left at
    // imageview_karaoke_icon and only that name appears in the message.
    missingId: {
      id = R.id.imageview_karaoke_icon;
      ImageView imageviewKaraokeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewKaraokeIcon == null) {
        break missingId;
      }

      id = R.id.textview_lyrics_line;
      TextView textviewLyricsLine = ViewBindings.findChildViewById(rootView, id);
      if (textviewLyricsLine == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed, whether it came from inflate or
      // from a caller of bind.
      return new RecyclerLyricsItemBinding((FrameLayout) rootView, imageviewKaraokeIcon,
          textviewLyricsLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
