/*
 * Binds the recycler_radio_player layout. It holds a ConstraintLayout root with a
 * TintableImageButton, a cover image and subtitle, title and state text views as final fields.
 * inflate creates the tree and passes its root to bind, which looks up the five children in a
 * fixed order. bind returns a binding with every field set or throws naming the first child not
 * found.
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
import com.pelreto.infiny.ui.live.TintableImageButton;

public final class RecyclerRadioPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintableImageButton buttonOpenMenu;

  @NonNull
  public final ImageView imageviewPlayerItemCover;

  @NonNull
  public final TextView textviewPlayerItemSubtitle;

  @NonNull
  public final TextView textviewPlayerItemTitle;

  @NonNull
  public final TextView textviewPlayerState;

  private RecyclerRadioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageButton buttonOpenMenu, @NonNull ImageView imageviewPlayerItemCover,
      @NonNull TextView textviewPlayerItemSubtitle, @NonNull TextView textviewPlayerItemTitle,
      @NonNull TextView textviewPlayerState) {
    this.rootView = rootView;
    this.buttonOpenMenu = buttonOpenMenu;
    this.imageviewPlayerItemCover = imageviewPlayerItemCover;
    this.textviewPlayerItemSubtitle = textviewPlayerItemSubtitle;
    this.textviewPlayerItemTitle = textviewPlayerItemTitle;
    this.textviewPlayerState = textviewPlayerState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRadioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the ConstraintLayout root, not the parent; attaching
    // is done by hand below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_radio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRadioPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is searched first and the state text last. For example, if only the state text is
    // missing, four lookups succeed and id is left at textview_player_state when the break fires.
    missingId: {
      id = R.id.button_open_menu;
      TintableImageButton buttonOpenMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenMenu == null) {
        break missingId;
      }

      id = R.id.imageview_player_item_cover;
      ImageView imageviewPlayerItemCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlayerItemCover == null) {
        break missingId;
      }

      id = R.id.textview_player_item_subtitle;
      TextView textviewPlayerItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlayerItemSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_player_item_title;
      TextView textviewPlayerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlayerItemTitle == null) {
        break missingId;
      }

      id = R.id.textview_player_state;
      TextView textviewPlayerState = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlayerState == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new RecyclerRadioPlayerBinding((ConstraintLayout) rootView, buttonOpenMenu,
          imageviewPlayerItemCover, textviewPlayerItemSubtitle, textviewPlayerItemTitle,
          textviewPlayerState);
    }
    // The resource name of the failed id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
