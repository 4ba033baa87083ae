/*
 * Binds the recycler_perfil_menu_item layout: a ConstraintLayout root with a bottom border, a logo
 * image and a title text view, held as final fields. The border is held only as a plain View, so
 * any view type with that id satisfies the lookup. inflate builds the tree and passes it to bind,
 * which returns a binding only when all three children exist and otherwise throws.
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

public final class RecyclerPerfilMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView imageviewPerfilMenuLogo;

  @NonNull
  public final TextView textviewPerfilMenuTitle;

  private RecyclerPerfilMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull ImageView imageviewPerfilMenuLogo,
      @NonNull TextView textviewPerfilMenuTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.imageviewPerfilMenuLogo = imageviewPerfilMenuLogo;
    this.textviewPerfilMenuTitle = textviewPerfilMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPerfilMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPerfilMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the returned view is the item root, not the parent; the optional
    // attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_perfil_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPerfilMenuItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The border is searched first, then the logo, then the title. The first null breaks out with
    // id set to that lookup's id, so the order decides which name a missing-view error reports.
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.imageview_perfil_menu_logo;
      ImageView imageviewPerfilMenuLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPerfilMenuLogo == null) {
        break missingId;
      }

      id = R.id.textview_perfil_menu_title;
      TextView textviewPerfilMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPerfilMenuTitle == null) {
        break missingId;
      }

      return new RecyclerPerfilMenuItemBinding((ConstraintLayout) rootView, bottomBorder,
          imageviewPerfilMenuLogo, textviewPerfilMenuTitle);
    }
    // The resource name of the failed id is looked up only on this path, so a complete layout
    // never pays for the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
