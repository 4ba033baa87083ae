/*
 * Binds the sign-in prompt layout, a FrameLayout root with a Button and an ImageButton that must
 * both exist. inflate builds the tree detached and attaches it only on request, then bind looks up
 * each button in turn and stops at the first one that is absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class FragmentUserRequiredBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonUserRequiredSignIn;

  @NonNull
  public final ImageButton imagebuttonUserRequiredSignIn;

  private FragmentUserRequiredBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonUserRequiredSignIn,
      @NonNull ImageButton imagebuttonUserRequiredSignIn) {
    this.rootView = rootView;
    this.buttonUserRequiredSignIn = buttonUserRequiredSignIn;
    this.imagebuttonUserRequiredSignIn = imagebuttonUserRequiredSignIn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the parent only lends layout params; adding to it is left to the next step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRequiredBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; for example, with the Button found
    // but the ImageButton absent, id holds imagebutton_user_required_sign_in and the exception
    // message names that resource.
    missingId: {
      id = R.id.button_user_required_sign_in;
      Button buttonUserRequiredSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserRequiredSignIn == null) {
        break missingId;
      }

      id = R.id.imagebutton_user_required_sign_in;
      ImageButton imagebuttonUserRequiredSignIn = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonUserRequiredSignIn == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragmentUserRequiredBinding((FrameLayout) rootView, buttonUserRequiredSignIn,
          imagebuttonUserRequiredSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
