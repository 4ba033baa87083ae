/*
 * Binds the dialog_info layout, a ConstraintLayout root with a title text, a message text and an
 * InfinyButton, to typed fields. inflate creates the tree and optionally adds it to a parent, then
 * bind resolves the three children and wraps them. A binding exists only if all three were found.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.InfinyButton;

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfinyButton buttonInfoDialogPrimaryAction;

  @NonNull
  public final TextView textviewDialogInfoMessage;

  @NonNull
  public final TextView textviewDialogInfoTitle;

  private DialogInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfinyButton buttonInfoDialogPrimaryAction,
      @NonNull TextView textviewDialogInfoMessage, @NonNull TextView textviewDialogInfoTitle) {
    this.rootView = rootView;
    this.buttonInfoDialogPrimaryAction = buttonInfoDialogPrimaryAction;
    this.textviewDialogInfoMessage = textviewDialogInfoMessage;
    this.textviewDialogInfoTitle = textviewDialogInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the dialog root rather than parent; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup so that, after a break, the throw below names the
    // missing view. The button is searched first, so if both the button and the title are absent
    // only the button's id is reported.
    missingId: {
      id = R.id.button_info_dialog_primary_action;
      InfinyButton buttonInfoDialogPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoDialogPrimaryAction == null) {
        break missingId;
      }

      id = R.id.textview_dialog_info_message;
      TextView textviewDialogInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogInfoMessage == null) {
        break missingId;
      }

      id = R.id.textview_dialog_info_title;
      TextView textviewDialogInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogInfoTitle == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that is not a ConstraintLayout surfaces
      // as ClassCastException only once all three children were found.
      return new DialogInfoBinding((ConstraintLayout) rootView, buttonInfoDialogPrimaryAction,
          textviewDialogInfoMessage, textviewDialogInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
