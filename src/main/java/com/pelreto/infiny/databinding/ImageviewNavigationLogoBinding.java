/*
 * Binds a layout that is inflated straight into a container the caller supplies, so the binding's
 * root is that container rather than a new view. inflate always attaches, then bind searches the
 * container for the logo ImageView and throws if it is absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

/**
 * A view that contains the Infiny Logo.
 */
public final class ImageviewNavigationLogoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewNavigationLogo;

  private ImageviewNavigationLogoBinding(@NonNull View rootView,
      @NonNull ImageView imageviewNavigationLogo) {
    this.rootView = rootView;
    this.imageviewNavigationLogo = imageviewNavigationLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewNavigationLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation enforces nothing at runtime, so a null parent fails here with a clear message
    // instead of deep inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent.
    inflater.inflate(R.layout.imageview_navigation_logo, parent);
    // Binding against parent rather than an inflated view is why getRoot returns the container.
    return bind(parent);
  }

  @NonNull
  public static ImageviewNavigationLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview_navigation_logo;
      ImageView imageviewNavigationLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNavigationLogo == null) {
        break missingId;
      }

      // No cast here: the root is stored as a plain View, so any container type is accepted.
      return new ImageviewNavigationLogoBinding(rootView, imageviewNavigationLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
