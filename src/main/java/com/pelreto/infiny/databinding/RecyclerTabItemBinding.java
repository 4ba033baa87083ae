/*
 * Binds the recycler_tab_item layout, a FrameLayout root with a single Button. The inflate methods
 * create the layout and call bind, which throws if the button's ID is not present.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonTitle;

  /**
   * Private, so instances come only from bind once the button has been found.
   */
  private RecyclerTabItemBinding(@NonNull FrameLayout rootView, @NonNull Button buttonTitle) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the FrameLayout root; the optional attach happens
    // afterwards on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.recycler_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a break here always reports button_title as the missing ID.
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      return new RecyclerTabItemBinding((FrameLayout) rootView, buttonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
